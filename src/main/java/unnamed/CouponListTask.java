/*
 * Requests the coupon codes that apply to a set of goods and quantities, and maps the response
 * data array into HuiCoupon objects. fetchCoupons builds a goods_list query from the map, performs
 * the GET, then copies each element's fields into a coupon. An empty array, or any exception while
 * parsing, returns null instead of a list.
 */
package unnamed;

import com.youdao.huihui.deals.data.HuiCoupon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取优惠码&优惠券的Task
 */
public final class CouponListTask extends NetworkTask {
    /**
     * Keys are goods ids and values their quantities. The map's iteration order sets the order of
     * entries in the query.
     */
    private Map<String, Integer> goodsQuantities;

    public CouponListTask(Map<String, Integer> goodsQuantities, TaskCallback<List<HuiCoupon>> callback) {
        super(callback);
        this.goodsQuantities = goodsQuantities;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return fetchCoupons();
    }

    private List<HuiCoupon> fetchCoupons() {
        List<HuiCoupon> couponList = null;
        Map<String, Integer> goodsQuantities = this.goodsQuantities;
        String url = AppConstants.baseUrl + "/app_global/code_list.json?goods_list=";
        StringBuilder urlBuilder = new StringBuilder(url);

        // Each entry is written as id_quantity plus a comma, and the last comma is cut off. For
        // example, goods A with 2 and B with 1 give goods_list=A_2,B_1, in map iteration order.
        if (goodsQuantities != null && goodsQuantities.keySet().size() != 0) {
            for (String goodId : goodsQuantities.keySet()) {
                urlBuilder.append(goodId + "_" + goodsQuantities.get(goodId) + ",");
            }
            final String cacheUrl = urlBuilder.toString();
            url = cacheUrl.substring(0, cacheUrl.length() - 1);
        } else {
            // With no goods there is no query to build, so a null URL is handed to the request
            // helper.
            url = null;
        }

        final String result = HttpClientUtils.getRequestText(url);
        Logger.error("devuser", result);

        JSONArray array = ResponseParser.parseDataArray(result);
        // A null array fails at length() inside this try and ends as null, the same result as an
        // empty array.
        try {
            List<HuiCoupon> coupons = new ArrayList<HuiCoupon>();
            if (array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // Every field uses opt accessors, so a missing key gives false, empty text or
                    // 0 instead of throwing.
                    boolean defaultCoupon = jsonObject.optBoolean("default");
                    String title = jsonObject.optString("title");
                    String about = jsonObject.optString("about");
                    String validDate = jsonObject.optString("valid_date");
                    String code = jsonObject.optString("code");

                    HuiCoupon coupon = new HuiCoupon(defaultCoupon, title, about, validDate, code, jsonObject.optBoolean("available"),
                            jsonObject.optInt("discount"));
                    coupons.add(coupon);
                }
                couponList = coupons;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return couponList;
    }
}
