/*
 * Requests the shipping options for one shop and a set of goods, and maps each entry of the
 * response array into a HuiLogistics. The constructor stores the shop name and the
 * goods-to-quantity map. loadLogistics encodes them into the transport.json query, fetches it and
 * parses the array. A missing data array or any parse error gives null.
 */
package unnamed;

import com.youdao.huihui.deals.data.HuiLogistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物流。
 */
public final class LogisticsTask extends NetworkTask {

    String shop;
    /**
     * Keys identify goods and values are their quantities; both are written into the request as
     * they are.
     */
    private Map<String, Integer> goodsQuantities;

    @Override
    protected final Object doInBackground(Object[] param) {
        return loadLogistics();
    }


    public LogisticsTask(NetworkTask.TaskCallback<List<HuiLogistics>> callback,
                         String shop, Map<String, Integer> goodsQuantities) {
        super(callback);
        this.shop = shop;
        this.goodsQuantities = goodsQuantities;
    }

    private List<HuiLogistics> loadLogistics() {
        String shopName = this.shop;
        Map<String, Integer> itemQuantities = this.goodsQuantities;

        // Only the shop name goes through UrlBuilder.urlEncode; the goods keys below are appended
        // unencoded.
        String url = AppConstants.baseUrl + "/app_global/transport.json?shop=" + UrlBuilder.urlEncode(shopName) + "&goods_list=";

        if (itemQuantities != null && itemQuantities.keySet().size() != 0) {
            for (String key : itemQuantities.keySet()) {
                // Each entry adds "key_quantity,"; for entries "123"→2 and "456"→1 the list
                // becomes "123_2,456_1," before the trim, in the map's key iteration order.
                url += key + "_" + itemQuantities.get(key) + ",";
            }
            // Drops the trailing comma left by the loop.
            url = url.substring(0, url.length() - 1);
        } else {
            // A null or empty map leaves no request url; url is set to null and passed on to the
            // request as is.
            url = null;
        }

        String responseText = HttpClientUtils.getRequestText(url);
        Logger.error(responseText);
        JSONArray jsonArray = ResponseParser.parseDataArray(responseText);
        if (jsonArray == null) {
            return null;
        } else {
            List<HuiLogistics> huiLogisticsList = new ArrayList<HuiLogistics>();
            try {
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String title = jsonObject.optString("title");
                    int id = jsonObject.optInt("id");
                    int shippingFee = jsonObject.optInt("shipping_fee");
                    int tax = jsonObject.optInt("tax");
                    int total = jsonObject.optInt("total");
                    int serviceFee = jsonObject.optInt("service_fee");
                    // select is filled from the JSON key "default".
                    boolean select = jsonObject.optBoolean("default");
                    String taxmsg = jsonObject.optString("taxmsg");
                    String body = jsonObject.optString("body");
                    int goodsPrice = jsonObject.optInt("goods_price");
                    int localShipping = jsonObject.optInt("local_shipping");
                    int globalShipping = jsonObject.optInt("global_shipping");
                    int canBeMerged = jsonObject.optInt("canBeMerged");
                    // Every entry starts with false as its first constructor argument.
                    huiLogisticsList.add(new HuiLogistics(false, title, id, shippingFee,
                            tax, total, select, taxmsg, body, serviceFee, goodsPrice,
                            localShipping, globalShipping, canBeMerged));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure discards the entries already parsed.
                huiLogisticsList = null;
            }
            return huiLogisticsList;
        }
    }
}
