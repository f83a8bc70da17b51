/*
 * Connects the six view fields of a CashBackAdapter item holder to views in its row.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's class name plus
 * _ViewBinding and calls this constructor; unbind later releases the references.
 */
package com.youdao.huihui.deals.userinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class CashBackAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private CashBackAdapter.NormalViewHolder target;

  public CashBackAdapter$NormalViewHolder_ViewBinding(CashBackAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the row view with the stated type, or the lookup throws an error that
    // names the field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_market, "field 'imageView'", ImageView.class);
    target.market = Utils.findRequiredViewAsType(source, R.id.text_view_market_name, "field 'market'", TextView.class);
    target.willCashBack = Utils.findRequiredViewAsType(source, R.id.text_view_cash, "field 'willCashBack'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.text_view_cash_time, "field 'orderTime'", TextView.class);
    target.cashBack = Utils.findRequiredViewAsType(source, R.id.text_view_cash_back_time, "field 'cashBack'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.text_view_money, "field 'orderMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    CashBackAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call hits the check above and throws instead of running
    // twice.
    this.target = null;

    target.imageView = null;
    target.market = null;
    target.willCashBack = null;
    target.orderTime = null;
    target.cashBack = null;
    target.orderMoney = null;
  }
}
