/*
 * Looks up the five views of a mail row in the given root view and stores them in the row holder's
 * fields; unbind later clears them again. Utils.findRequiredViewAsType throws, naming the field,
 * when an id is missing or its view has another class, so the row layout must contain all five.
 * The target is kept until unbind.
 */
package com.youdao.huihui.deals.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class AllMailsRecyclerViewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private AllMailsRecyclerViewAdapter.NormalViewHolder target;

  public AllMailsRecyclerViewAdapter$NormalViewHolder_ViewBinding(AllMailsRecyclerViewAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_mail, "field 'imageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'name'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.text_view_des, "field 'des'", TextView.class);
    target.coupon = Utils.findRequiredViewAsType(source, R.id.text_view_coupon, "field 'coupon'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_mail, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllMailsRecyclerViewAdapter.NormalViewHolder target = this.target;
    // The reference is cleared before the fields, so a second unbind finds null here and throws;
    // each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.name = null;
    target.des = null;
    target.coupon = null;
    target.layout = null;
  }
}
