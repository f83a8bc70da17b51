/*
 * Connects CashBackActivity's annotated fields to their views. The constructor looks up each of
 * the seven views by id in the given root and stores it in the matching package-private field, and
 * unbind() clears them again. The ButterKnife required-view helper throws when an id is missing or
 * the view has a different type, so the layout must contain every id used here, and the target's
 * field names and types must match these assignments.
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

public class CashBackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is how a repeated unbind is detected.
   */
  private CashBackActivity target;

  /**
   * All seven lookups run here, so every view field is filled before the activity uses it.
   */
  public CashBackActivity_ViewBinding(CashBackActivity target, View source) {
    this.target = target;

    target.actionBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'actionBar'", CustomActionBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'emptyLayout'", LinearLayout.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.text_view_all, "field 'all'", TextView.class);
    target.newOrder = Utils.findRequiredViewAsType(source, R.id.text_view_new, "field 'newOrder'", TextView.class);
    target.successOrder = Utils.findRequiredViewAsType(source, R.id.text_view_succ, "field 'successOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    CashBackActivity target = this.target;
    // A second call throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references lets the views be garbage-collected while the activity object still
    // exists.
    target.actionBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
    target.all = null;
    target.newOrder = null;
    target.successOrder = null;
  }
}
