/*
 * Loads one order by id from order.json and builds a HuiOrderDetail from it. The parts are scalar
 * fields, a SampleAddress from the nested "address" object, a goods list of ShoppingGoodsInfo,
 * logistics steps flattened to strings and a list of capture urls. Everything runs inside one try
 * block, so any exception, including a null data object or a missing "address", makes the task
 * return null. The optional arrays "goods", "logistic" and "captureUrlList" become empty lists
 * when absent.
 */
package unnamed;

import com.youdao.huihui.deals.data.HuiOrderDetail;
import com.youdao.huihui.deals.data.ShoppingGoodsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询订单详情
 */
public final class OrderDetailTask extends NetworkTask {

    /**
     * Order id placed in the request query.
     */
    private long orderId;

    @Override
    protected final Object doInBackground(Object[] param) {
        return loadOrderDetail();
    }


    public OrderDetailTask(long orderId, NetworkTask.TaskCallback<HuiOrderDetail> callback) {
        super(callback);
        this.orderId = orderId;
    }

    /**
     * Returns null on any failure; the catch only prints the stack trace.
     */
    private HuiOrderDetail loadOrderDetail() {
        HuiOrderDetail huiOrderDetail = null;

        long orderId = this.orderId;
        String url = AppConstants.baseUrl + "/app_global/order.json?order_id=" + orderId;
        String responseText = HttpClientUtils.getRequestText(url);
        JSONObject jsonObject = ResponseParser.parseDataObject(responseText);

        try {
            int goodsPriceRmb = jsonObject.optInt("goods_price_rmb");//宝贝价格rmb
            // optJSONObject returns null for a missing "address", and the next line then throws,
            // failing the whole order rather than leaving the address blank.
            JSONObject addressObject = jsonObject.optJSONObject("address");
            String name = addressObject.optString("name");
            String phone = addressObject.optString("phone");
            String address = addressObject.optString("address");

            String order_time = jsonObject.optString("order_time");
            String remark = jsonObject.optString("remark");
            String merchant = jsonObject.optString("merchant");
            String status = jsonObject.optString("status");
            int discountPrice = jsonObject.optInt("discount_price");//优惠金额 rmb
            // The id read back from the response is the one stored, not the id used for the
            // request.
            long jsonOrderId = jsonObject.optLong("order_id");
            int shipping_fee = jsonObject.optInt("shipping_fee");
            int local_shipping = jsonObject.optInt("local_shipping");
            int global_shipping = jsonObject.optInt("global_shipping");

            int service_fee = jsonObject.optInt("service_fee");
            int tax = jsonObject.optInt("tax");
            int total_price = jsonObject.optInt("total_price");
            String type = jsonObject.optString("type");

            HuiOrderDetail.SampleAddress sampleAddress = new HuiOrderDetail.SampleAddress(phone, address, name);
            JSONArray goodsArray = jsonObject.optJSONArray("goods");
            List<ShoppingGoodsInfo> goods = new ArrayList<ShoppingGoodsInfo>();
            // A missing or empty goods array leaves goods an empty list.
            for (int i = 0; goodsArray != null && i < goodsArray.length(); i++) {
                JSONObject jsonObject1 = goodsArray.getJSONObject(i);
                String title = jsonObject1.optString("title");//商品名字
                boolean isAddon = jsonObject1.optBoolean("is_addon");
                int weight = jsonObject1.optInt("weight");//重量
                int price = jsonObject1.optInt("price");//商品单价
                int cash_rmb = jsonObject1.optInt("cash_rmb");//商品单价 rmb
                int count = jsonObject1.optInt("count");
                int stock_num = jsonObject1.optInt("stock_num");
                int goods_id = jsonObject1.optInt("goods_id");
                // optDouble returns NaN, not 0, when "price_rate" is absent.
                double price_rate = jsonObject1.optDouble("price_rate");
                String image = jsonObject1.optString("image");//商品图片
                int shipping_fee_i = jsonObject1.optInt("shipping_fee");//运费

                String price_unit = jsonObject1.optString("price_unit");//商品价格货币单位
                String extraInfo = jsonObject1.optString("extra_info");
                String url2 = jsonObject1.optString("url");
                String good_type = jsonObject1.optString("type");
                String promo_desc = jsonObject1.optString("promo_desc");


                goods.add(new ShoppingGoodsInfo(title, isAddon, weight, price, cash_rmb, count, stock_num,
                        goods_id, price_rate, image, shipping_fee_i, price_unit, extraInfo, url2, good_type, promo_desc));
            }
            // This holds the "logistic" array; when it is absent the list stays empty.
            JSONArray logisticsObject = jsonObject.optJSONArray("logistic");
            List<String> logistics = new ArrayList<String>();
            if (logisticsObject != null) {
                for (int i = 0; i < logisticsObject.length(); i++) {//message#level#date
                    // For example, message "Shipped", level 2 and date "d" give "Shipped#2#d";
                    // getJSONObject throws for a non-object element, which fails the whole order.
                    logistics.add(logisticsObject.getJSONObject(i).optString("message") + "#"
                            + logisticsObject.getJSONObject(i).optInt("level") + "#"
                            + logisticsObject.getJSONObject(i).optString("date"));
                }
            }
            JSONArray captureUrlArray = jsonObject.optJSONArray("captureUrlList");
            List<String> captureUrlList = new ArrayList<String>();
            if (captureUrlArray != null) {
                for (int i = 0; i < captureUrlArray.length(); i++) {
                    // optString gives an empty string for a null element, so the list length
                    // always matches the array.
                    captureUrlList.add(captureUrlArray.optString(i));
                }
            }

            // The constructor's argument order differs from the order the fields are read above;
            // check each position when adding fields.
            huiOrderDetail = new HuiOrderDetail(order_time, remark, status, jsonOrderId, shipping_fee, total_price,
                    goods, goodsPriceRmb, tax, merchant, discountPrice,
                    logistics, sampleAddress, service_fee, type, captureUrlList, local_shipping, global_shipping);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return huiOrderDetail;
    }
}
