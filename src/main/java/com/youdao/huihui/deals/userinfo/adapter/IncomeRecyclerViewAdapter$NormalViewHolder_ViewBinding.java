/*
 * Connects the six view fields of an IncomeRecyclerViewAdapter item holder to views in its row.
 * The constructor runs once per holder from ButterKnife.bind, and unbind clears both the holder's
 * fields and this object's reference to the holder.
 */
package com.youdao.huihui.deals.userinfo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class IncomeRecyclerViewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private IncomeRecyclerViewAdapter.NormalViewHolder target;

  public IncomeRecyclerViewAdapter$NormalViewHolder_ViewBinding(
      IncomeRecyclerViewAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row view or the view is not a TextView; the
    // quoted field name is used in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.text_view_income_title, "field 'title'", TextView.class);
    target.jifen1 = Utils.findRequiredViewAsType(source, R.id.text_view_jifen1, "field 'jifen1'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.text_view_time, "field 'time'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.text_view_status, "field 'status'", TextView.class);
    target.copyCode = Utils.findRequiredViewAsType(source, R.id.text_view_copy_code, "field 'copyCode'", TextView.class);
    target.jifen2 = Utils.findRequiredViewAsType(source, R.id.text_view_jifen2, "field 'jifen2'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomeRecyclerViewAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any later unbind call throw.
    this.target = null;

    target.title = null;
    target.jifen1 = null;
    target.time = null;
    target.status = null;
    target.copyCode = null;
    target.jifen2 = null;
  }
}
