/*
 * Loads a JSON array of orders and maps each element to a HuiOrder that holds its goods as
 * ShoppingGoodsInfo objects. The order-level fields status, order_id, shipping_fee and total_price
 * and the goods array are read with throwing getters, so one order missing any of them makes the
 * whole result null. Goods fields use opt getters and fall back to defaults.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.youdao.huihui.deals.data.HuiOrder;
import com.youdao.huihui.deals.data.ShoppingGoodsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OrderListLoader extends ApiLoader {

    @Override
    public final Object loadInBackground() {
        return loadOrders();
    }

    public OrderListLoader(Context context, Bundle args) {
        super(context, args);
    }

    /**
     * Returns null when no array was fetched or any element fails; an empty array gives an empty
     * list, and orders keep the array's order.
     */
    private List<HuiOrder> loadOrders() {
        JSONArray array = getJsonArray();
        List<HuiOrder> orders = null;
        if (array != null) {
            orders = new ArrayList<HuiOrder>();
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject order = array.getJSONObject(i);

                    // order_time and remark are optional and become empty strings when absent.
                    String orderTime = order.optString("order_time");
                    String remark = order.optString("remark");


                    // These getters throw JSONException on a missing or non-convertible value, and
                    // the catch below turns that into a null result for the whole load, not a
                    // skipped order.
                    String status = order.getString("status");
                    long orderId = order.getLong("order_id");
                    int shipping_fee = order.getInt("shipping_fee");
                    int total_price = order.getInt("total_price");

                    JSONArray orderGoods = order.getJSONArray("goods");
                    List<ShoppingGoodsInfo> listGoods = new ArrayList<ShoppingGoodsInfo>();
                    for (int j = 0; j < orderGoods.length(); j++) {
                        JSONObject good = orderGoods.getJSONObject(j);

                        String title =good.optString("title");
                        // Missing goods fields take the opt getters' defaults: false for is_addon,
                        // 0 for the ints, an empty string for text, and NaN for price_rate.
                        boolean isAddon = good.optBoolean("is_addon");
                        int weight = good.optInt("weight");
                        int price = good.optInt("price");
                        int cash_rmb = good.optInt("cash_rmb");
                        int count = good.optInt("count");
                        int stockNum = good.optInt("stock_num");
                        int goodsId = good.optInt("goods_id");
                        double priceRate = good.optDouble("price_rate");
                        String image = good.optString("image");
                        int shippingFee = good.optInt("shipping_fee");
                        String priceUnit = good.optString("price_unit");
                        String extraInfo = good.optString("extra_info");
                        String url = good.optString("url");
                        String type = good.optString("type");
                        String promoDesc = good.optString("promo_desc");
                        ShoppingGoodsInfo hui = new ShoppingGoodsInfo(title, isAddon, weight, price, cash_rmb, count, stockNum, goodsId, priceRate, image, shippingFee, priceUnit, extraInfo, url, type, promoDesc);
                        listGoods.add(hui);
                    }

                    HuiOrder hui = new HuiOrder(orderTime, remark, status, orderId, shipping_fee, total_price, listGoods);
                    orders.add(hui);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Drops the orders already built, so callers get either the full list or null.
                orders = null;
            }
        }

        return orders;
    }
}
