/*
 * Looks up the category row's text view and click layout by id in the row view, stores them in a
 * CategoryViewHolder, and clears both fields again on unbind.
 */
package com.youdao.huihui.deals.index.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class CategoryRecyclerViewAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryRecyclerViewAdapter.CategoryViewHolder target;

  public CategoryRecyclerViewAdapter$CategoryViewHolder_ViewBinding(CategoryRecyclerViewAdapter.CategoryViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view_category, "field 'textView'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_category, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoryRecyclerViewAdapter.CategoryViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.layout = null;
  }
}
