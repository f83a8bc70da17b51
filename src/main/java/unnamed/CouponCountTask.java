/*
 * Fetches coupon counts and returns a CouponInfo built from the coupon and newCoupon values of the
 * response data object, or null when they cannot be read.
 */
package unnamed;

import com.youdao.huihui.deals.data.CouponInfo;

import org.json.JSONObject;

/**
 * 获取优惠券数量的Task
 */
public final class CouponCountTask extends NetworkTask {
    public CouponCountTask(TaskCallback callback) {
        super(callback);
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return fetchCouponCount();
    }

    /**
     * 获取优惠券数量
     */
    private static CouponInfo fetchCouponCount() {
        String json = HttpClientUtils.getRequestText(AppConstants.baseUrl + "/app/u/count.json");
        JSONObject jsonObject = ResponseParser.parseDataObject(json);
        CouponInfo couponInfo = null;
        // A missing key or a null data object both end in the catch below, giving null.
        try {
            couponInfo = new CouponInfo(jsonObject.getInt("coupon"), jsonObject.getInt("newCoupon"));
        } catch (Exception e) {
            return null;
        }
        return couponInfo;
    }
}
