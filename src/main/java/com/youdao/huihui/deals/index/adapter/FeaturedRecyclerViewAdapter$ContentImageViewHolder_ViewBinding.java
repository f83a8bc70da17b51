/*
 * Looks up a featured item's image view, title, discount text and click layout by id in the item
 * view and stores them in a ContentImageViewHolder. Unbind clears all four references so the
 * holder no longer points at the views.
 */
package com.youdao.huihui.deals.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class FeaturedRecyclerViewAdapter$ContentImageViewHolder_ViewBinding implements Unbinder {
  private FeaturedRecyclerViewAdapter.ContentImageViewHolder target;

  public FeaturedRecyclerViewAdapter$ContentImageViewHolder_ViewBinding(FeaturedRecyclerViewAdapter.ContentImageViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the field is
    // named in the message. The item layout must contain all four ids.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_item_1, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text_view_item_1_title, "field 'title'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.text_view_item_1_discount, "field 'discount'", TextView.class);
    target.featureItemLayout = Utils.findRequiredViewAsType(source, R.id.layout_feature, "field 'featureItemLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FeaturedRecyclerViewAdapter.ContentImageViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.discount = null;
    target.featureItemLayout = null;
  }
}
