/*
 * Fetches coupons directly rather than through the base loader's JSON helpers. It checks
 * connectivity, requests the url as text, extracts the data object and builds one HuiCoupon per
 * element of "codes". Any missing field or type mismatch turns the whole result into null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.youdao.huihui.deals.data.HuiCoupon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券列表
 * 
 */
public final class CouponListLoader extends ApiLoader {

    public CouponListLoader(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public final Object loadInBackground() {
        return parseCoupons();
    }

    /**
     * 优惠券列表
     * 
     */
    private List<HuiCoupon> parseCoupons() {
        // With no network connection no request is made, and null comes back just as for a failed
        // parse.
        if (!AndroidUtils.isNetworkConnected(context)) {
            return null;
        }

        // context and url are not declared in this class, so they come from ApiLoader.
        String http_json_result = HttpClientUtils.getRequestText(url);

        JSONObject data = ResponseParser.parseDataObject(http_json_result);
        if (data == null) {
            return null;
        }

        List<HuiCoupon> netCoupons = new ArrayList<HuiCoupon>();
        try {
            JSONArray jsonArray = data.getJSONArray("codes");; 
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                // These strict getters throw on any absent key, and discount must be numeric and
                // available a boolean. Unlike the opt* calls in the other loaders, one bad element
                // therefore nulls the list.
                String title = jsonObject.getString("title");
                String description = jsonObject.getString("about");
                String stopDate = jsonObject.getString("valid_date");
                int discount = jsonObject.getInt("discount");
                boolean available = jsonObject.getBoolean("available");
                // 验证码优惠券
                String verificationCode = jsonObject.getString("code");
                // The first argument is false for every coupon built here, and the "code" value is
                // passed as the verification code.
                HuiCoupon haitaoCoupon = new HuiCoupon(false, title, description, stopDate, verificationCode, available, discount);
                netCoupons.add(haitaoCoupon);
            }
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
        return netCoupons;

    }

}
