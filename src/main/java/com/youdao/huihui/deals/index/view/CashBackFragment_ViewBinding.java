/*
 * ButterKnife binding for CashBackFragment. The constructor looks up each of the seven @BindView
 * views in the inflated layout and assigns it to the fragment's field; findRequiredViewAsType
 * throws when a view is missing or has the wrong type. unbind sets those fields back to null.
 */
package com.youdao.huihui.deals.index.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class CashBackFragment_ViewBinding implements Unbinder {
  private CashBackFragment target;

  public CashBackFragment_ViewBinding(CashBackFragment target, View source) {
    this.target = target;

    // The description strings name the target field and appear in the error message when a lookup
    // fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LinearLayout.class);
    target.layoutMarket = Utils.findRequiredViewAsType(source, R.id.layout_market, "field 'layoutMarket'", LinearLayout.class);
    target.layoutCategory = Utils.findRequiredViewAsType(source, R.id.layout_category, "field 'layoutCategory'", LinearLayout.class);
    target.marketTextView = Utils.findRequiredViewAsType(source, R.id.text_view_market, "field 'marketTextView'", TextView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.text_view_category, "field 'categoryTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CashBackFragment target = this.target;
    // target is cleared on the first call, so any later unbind throws instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are null after this, so code that runs after onDestroyView must
    // not touch them.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.layoutSelect = null;
    target.layoutMarket = null;
    target.layoutCategory = null;
    target.marketTextView = null;
    target.categoryTextView = null;
  }
}
