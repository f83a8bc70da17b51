/*
 * Connects the progress bar and loading text of the global goods footer holder to their views, and
 * releases them in unbind.
 */
package com.youdao.huihui.deals.search.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class GlobalRecyclerViewAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private GlobalRecyclerViewAdapter.FooterViewHolder target;

  public GlobalRecyclerViewAdapter$FooterViewHolder_ViewBinding(GlobalRecyclerViewAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at once if the footer layout lacks this id or the view found has a
    // different type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.text_view_loading, "field 'loading'", TextView.class);
  }

  @Override
  public void unbind() {
    GlobalRecyclerViewAdapter.FooterViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here rather than nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.loading = null;
  }
}
