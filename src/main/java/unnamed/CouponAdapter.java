/*
 * Shows coupons in list_item_coupon rows, inflating a row only when no recycled view is given.
 * Each call writes every field of the row again. The discount is formatted by
 * StringUtils.formatCents behind a yuan sign, and an unavailable coupon is disabled and drawn at
 * half opacity.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiCoupon;

import java.util.List;

/**
 * Coupons: title, discount, validity and what they apply to; a selected one is marked, an unusable
 * one greyed out.
 */
public final class CouponAdapter extends ArrayAdapter<HuiCoupon> {

    public CouponAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // ArrayAdapter's default row.
        super(context, 0);
    }

    public CouponAdapter(Context context, List<HuiCoupon> coupons) {
        super(context, 0, coupons);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_coupon, parent, false);
        }
        // getItem returns the coupon from the adapter's list, which the second constructor fills
        // and the first leaves empty.
        HuiCoupon coupon = getItem(position);
        ((TextView) convertView.findViewById(R.id.coupon_title)).setText(coupon.getTitle());
        ((TextView) convertView.findViewById(R.id.coupon_discount)).setText("¥" + StringUtils.formatCents(coupon.getDiscount()));
        ((TextView) convertView.findViewById(R.id.coupon_about)).setText(coupon.getAbout());
        ((TextView) convertView.findViewById(R.id.coupon_valid_date)).setText(coupon.getValid_date());
        // setSelected on the marker lets its state drawable show whether the coupon is picked.
        convertView.findViewById(R.id.coupon_selected).setSelected(coupon.isSelected());
        // Enabled and alpha are both reset on every call, so a recycled row does not keep another
        // coupon's greyed-out state.
        convertView.setEnabled(coupon.isAvailable());
        convertView.setAlpha(coupon.isAvailable() ? 1f : 0.5f);
        return convertView;
    }
}
