/*
 * Wires the ten view fields of a global goods row holder to their views under source, and clears
 * all ten in unbind. The assignments write the holder's package-private fields directly. Lookups
 * run in the order below, and the first missing or mistyped id throws, which leaves the later
 * fields unset.
 */
package com.youdao.huihui.deals.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class GlobalRecyclerViewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private GlobalRecyclerViewAdapter.NormalViewHolder target;

  /**
   * target is kept only so that unbind can reach the same holder and clear it.
   */
  public GlobalRecyclerViewAdapter$NormalViewHolder_ViewBinding(
      GlobalRecyclerViewAdapter.NormalViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_global, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text_view_global_title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.text_view_global_price, "field 'price'", TextView.class);
    target.market = Utils.findRequiredViewAsType(source, R.id.text_view_market, "field 'market'", TextView.class);
    target.priceTrend = Utils.findRequiredViewAsType(source, R.id.text_view_price_trend, "field 'priceTrend'", TextView.class);
    target.cashBack = Utils.findRequiredViewAsType(source, R.id.text_view_cash_back, "field 'cashBack'", TextView.class);
    // priority and imageView are checked against ImageView and layout against LinearLayout; every
    // other field is checked against TextView.
    target.priority = Utils.findRequiredViewAsType(source, R.id.image_view_priority, "field 'priority'", ImageView.class);
    target.globalMarket = Utils.findRequiredViewAsType(source, R.id.text_view_item_market, "field 'globalMarket'", TextView.class);
    target.commitCount = Utils.findRequiredViewAsType(source, R.id.text_view_commit, "field 'commitCount'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_global, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GlobalRecyclerViewAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before the fields makes any later unbind throw above.
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.price = null;
    target.market = null;
    target.priceTrend = null;
    target.cashBack = null;
    target.priority = null;
    target.globalMarket = null;
    target.commitCount = null;
    target.layout = null;
  }
}
