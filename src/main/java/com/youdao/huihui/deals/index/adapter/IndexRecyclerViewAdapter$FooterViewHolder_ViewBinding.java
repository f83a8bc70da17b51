/*
 * Connects the footer holder's progress bar and loading label to the views in its inflated layout,
 * and releases both on unbind. After unbind the holder's fields are null, so the adapter's footer
 * binding would fail with a NullPointerException if it ran on this holder again.
 */
package com.youdao.huihui.deals.index.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class IndexRecyclerViewAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private IndexRecyclerViewAdapter.FooterViewHolder target;

  public IndexRecyclerViewAdapter$FooterViewHolder_ViewBinding(
      IndexRecyclerViewAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.text_view_loading, "field 'loading'", TextView.class);
  }

  @Override
  public void unbind() {
    IndexRecyclerViewAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.loading = null;
  }
}
