/*
 * Connects a product row holder to nine views of an inflated row and later releases them. The
 * constructor resolves each view by id from the source view and stores it in the matching holder
 * field. unbind nulls the same nine fields so the holder stops referencing the row's views. It
 * throws if the binding was already cleared.
 */
package com.youdao.huihui.deals.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class TaoRecyclerViewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
    private TaoRecyclerViewAdapter.NormalViewHolder target;

    public TaoRecyclerViewAdapter$NormalViewHolder_ViewBinding(TaoRecyclerViewAdapter.NormalViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a layout that lacks one of these ids, or holds a view of a
        // different class under it, makes construction fail instead of leaving a field null.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_tao, "field 'imageView'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.text_view_tao_title, "field 'title'", TextView.class);
        target.priceRMB = Utils.findRequiredViewAsType(source, R.id.text_view_tao_c, "field 'priceRMB'", TextView.class);
        target.tmall = Utils.findRequiredViewAsType(source, R.id.image_view_tmall, "field 'tmall'", ImageView.class);
        target.couponImageView = Utils.findRequiredViewAsType(source, R.id.image_view_qh, "field 'couponImageView'", ImageView.class);
        target.couponTextView = Utils.findRequiredViewAsType(source, R.id.text_view_coupon, "field 'couponTextView'", TextView.class);
        target.discount = Utils.findRequiredViewAsType(source, R.id.text_view_discount, "field 'discount'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.text_view_tao_count, "field 'count'", TextView.class);
        target.layoutTao = Utils.findRequiredViewAsType(source, R.id.layout_tao, "field 'layoutTao'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TaoRecyclerViewAdapter.NormalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated call is caught by the check above
        // rather than touching the holder again.
        this.target = null;

        // This list must mirror the constructor's assignments; a field bound there but not reset
        // here stays referenced after unbind.
        target.imageView = null;
        target.title = null;
        target.priceRMB = null;
        target.tmall = null;
        target.couponImageView = null;
        target.couponTextView = null;
        target.discount = null;
        target.count = null;
        target.layoutTao = null;
    }
}
