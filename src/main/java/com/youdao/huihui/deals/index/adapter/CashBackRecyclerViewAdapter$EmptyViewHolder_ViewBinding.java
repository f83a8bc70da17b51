/*
 * Binds the empty-state holder's list notice from the given root view and nulls it on unbind. A
 * missing or mistyped view makes the constructor throw, and a second unbind throws because the
 * target was already cleared.
 */
package com.youdao.huihui.deals.index.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class CashBackRecyclerViewAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private CashBackRecyclerViewAdapter.EmptyViewHolder target;

  public CashBackRecyclerViewAdapter$EmptyViewHolder_ViewBinding(CashBackRecyclerViewAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CashBackRecyclerViewAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
  }
}
