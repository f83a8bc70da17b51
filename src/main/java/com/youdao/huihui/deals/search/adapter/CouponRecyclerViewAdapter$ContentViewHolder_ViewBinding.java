/*
 * Fills the five view fields of a coupon list row holder from its row view, and clears them again
 * later. The constructor looks up each id under source, checks the view's type and assigns it to
 * the holder. A single call to unbind undoes this by nulling the holder's fields and dropping its
 * own reference to the holder.
 */
package com.youdao.huihui.deals.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class CouponRecyclerViewAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private CouponRecyclerViewAdapter.ContentViewHolder target;

  public CouponRecyclerViewAdapter$ContentViewHolder_ViewBinding(CouponRecyclerViewAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id, or if that view has
    // another type. The quoted text names the field in the error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_item_0, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text_view_item_0_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.text_view_item_0_subtitle, "field 'subtitle'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.text_view_item_0_discount, "field 'discount'", TextView.class);
    target.layout0 = Utils.findRequiredViewAsType(source, R.id.layout_item_0, "field 'layout0'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CouponRecyclerViewAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.subtitle = null;
    target.discount = null;
    target.layout0 = null;
  }
}
