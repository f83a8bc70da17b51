/*
 * Puts the layout views of an IncomeDetailActivity into its fields, and later clears them again.
 * The constructor looks up each view by id under the given root and stores it in the matching
 * target field. unbind drops the held activity and nulls those same seven fields, so it must
 * follow the constructor and can run only once.
 */
package com.youdao.huihui.deals.userinfo.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

public class IncomeDetailActivity_ViewBinding implements Unbinder {
  private IncomeDetailActivity target;

  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is not under source or the view is not of the given class,
    // and its error message names the quoted field. A layout lacking any of these views therefore
    // cannot be bound.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'actionBar'", CustomActionBar.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'emptyLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.cashTextView = Utils.findRequiredViewAsType(source, R.id.text_view_cash_back, "field 'cashTextView'", TextView.class);
    target.jifenTextView = Utils.findRequiredViewAsType(source, R.id.text_view_jifen, "field 'jifenTextView'", TextView.class);
    target.detailTextView = Utils.findRequiredViewAsType(source, R.id.text_view_cash, "field 'detailTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomeDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.emptyLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.cashTextView = null;
    target.jifenTextView = null;
    target.detailTextView = null;
  }
}
