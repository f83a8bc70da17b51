/*
 * Fills a ContentViewHolder's five view fields from its row layout and clears them again on
 * unbind. The constructor runs when the holder's ButterKnife.bind call locates this class by name.
 * Each lookup fails with an exception naming the field if the id is missing from source or the
 * view has another type.
 */
package com.youdao.huihui.deals.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class IndexRecyclerViewAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private IndexRecyclerViewAdapter.ContentViewHolder target;

  public IndexRecyclerViewAdapter$ContentViewHolder_ViewBinding(
      IndexRecyclerViewAdapter.ContentViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_item_0, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text_view_item_0_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.text_view_item_0_subtitle, "field 'subtitle'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.text_view_item_0_discount, "field 'discount'", TextView.class);
    target.layout0 = Utils.findRequiredViewAsType(source, R.id.layout_item_0, "field 'layout0'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IndexRecyclerViewAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first makes any later unbind call throw instead of clearing the fields
    // twice.
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.subtitle = null;
    target.discount = null;
    target.layout0 = null;
  }
}
