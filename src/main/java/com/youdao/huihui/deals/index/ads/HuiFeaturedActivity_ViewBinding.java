/*
 * Looks up the featured screen's action bar, refresh layout and recycler view by id in the content
 * view and stores them in a HuiFeaturedActivity. Unbind clears all three fields.
 */
package com.youdao.huihui.deals.index.ads;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

public class HuiFeaturedActivity_ViewBinding implements Unbinder {
  private HuiFeaturedActivity target;

  public HuiFeaturedActivity_ViewBinding(HuiFeaturedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message. The activity layout must contain all three ids.
    target.customActionBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'customActionBar'", CustomActionBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_featured, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_featured, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HuiFeaturedActivity target = this.target;
    // Unbind runs once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customActionBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
