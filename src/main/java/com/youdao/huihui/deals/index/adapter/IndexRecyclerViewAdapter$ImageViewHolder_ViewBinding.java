/*
 * Binds the image-only holder's picture and its clickable container from the inflated row, and
 * releases both on unbind. The adapter sets the container's click listener while binding, so
 * layout_item_2 must be present in that row.
 */
package com.youdao.huihui.deals.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class IndexRecyclerViewAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private IndexRecyclerViewAdapter.ImageViewHolder target;

  public IndexRecyclerViewAdapter$ImageViewHolder_ViewBinding(
      IndexRecyclerViewAdapter.ImageViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_item_2, "field 'imageView'", ImageView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout_item_2, "field 'layout2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IndexRecyclerViewAdapter.ImageViewHolder target = this.target;
    // Throws on a second unbind, since the first call already cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.layout2 = null;
  }
}
