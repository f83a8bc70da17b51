/*
 * Fills and clears the progress bar and label fields of an IncomeRecyclerViewAdapter footer
 * holder, looking each one up by id in the row view and setting it back to null in unbind.
 */
package com.youdao.huihui.deals.userinfo.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class IncomeRecyclerViewAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private IncomeRecyclerViewAdapter.FooterViewHolder target;

  public IncomeRecyclerViewAdapter$FooterViewHolder_ViewBinding(
      IncomeRecyclerViewAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.text_view_loading, "field 'loading'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomeRecyclerViewAdapter.FooterViewHolder target = this.target;
    // A second unbind call finds target already null and throws, because the line below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.loading = null;
  }
}
