/*
 * Binds the footer holder's progress bar and loading label from the footer's root view, throwing
 * with the field name if either id is missing or has another class. unbind clears the target and
 * then both fields, so calling it twice throws IllegalStateException.
 */
package com.youdao.huihui.deals.index.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class CashBackRecyclerViewAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private CashBackRecyclerViewAdapter.FooterViewHolder target;

  public CashBackRecyclerViewAdapter$FooterViewHolder_ViewBinding(CashBackRecyclerViewAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.text_view_loading, "field 'loading'", TextView.class);
  }

  @Override
  public void unbind() {
    CashBackRecyclerViewAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.loading = null;
  }
}
