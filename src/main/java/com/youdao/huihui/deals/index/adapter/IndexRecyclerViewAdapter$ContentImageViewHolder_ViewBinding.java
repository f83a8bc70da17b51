/*
 * Binds the four views of a ContentImageViewHolder from its inflated row. The constructor looks up
 * each required id in source and stores the cast view in the matching holder field, and unbind
 * releases them. The holder's ButterKnife.bind call finds this class by its name, so the name must
 * follow the holder class.
 */
package com.youdao.huihui.deals.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class IndexRecyclerViewAdapter$ContentImageViewHolder_ViewBinding implements Unbinder {
  private IndexRecyclerViewAdapter.ContentImageViewHolder target;

  public IndexRecyclerViewAdapter$ContentImageViewHolder_ViewBinding(
      IndexRecyclerViewAdapter.ContentImageViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_item_1, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text_view_item_1_title, "field 'title'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.text_view_item_1_discount, "field 'discount'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_item_1, "field 'layout1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IndexRecyclerViewAdapter.ContentImageViewHolder target = this.target;
    // A second unbind finds target already null and throws, because the reference is cleared
    // before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.discount = null;
    target.layout1 = null;
  }
}
