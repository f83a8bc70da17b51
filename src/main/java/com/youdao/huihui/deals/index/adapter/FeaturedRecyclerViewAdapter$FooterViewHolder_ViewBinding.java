/*
 * Finds the footer's progress bar and loading text by id in the footer view and stores them in a
 * FooterViewHolder. Unbind clears both references.
 */
package com.youdao.huihui.deals.index.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class FeaturedRecyclerViewAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private FeaturedRecyclerViewAdapter.FooterViewHolder target;

  public FeaturedRecyclerViewAdapter$FooterViewHolder_ViewBinding(FeaturedRecyclerViewAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this throw, naming the field.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.text_view_loading, "field 'loading'", TextView.class);
  }

  @Override
  public void unbind() {
    FeaturedRecyclerViewAdapter.FooterViewHolder target = this.target;
    // The first unbind nulls target, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.loading = null;
  }
}
