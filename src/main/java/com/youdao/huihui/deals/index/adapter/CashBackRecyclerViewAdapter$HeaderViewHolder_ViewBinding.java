/*
 * Binds the five views of the cash-back header: the hot-merchant grid, the ad image, the market
 * and category entries and the empty-list notice. Every lookup is required, so the header layout
 * must hold each id with the stated class or the constructor throws, naming the field. unbind
 * drops the target first and then nulls each field, so a second call hits the null check and
 * throws.
 */
package com.youdao.huihui.deals.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.NoScrollGridView;

public class CashBackRecyclerViewAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CashBackRecyclerViewAdapter.HeaderViewHolder target;

  public CashBackRecyclerViewAdapter$HeaderViewHolder_ViewBinding(CashBackRecyclerViewAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view_cash, "field 'gridView'", NoScrollGridView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_ads, "field 'imageView'", ImageView.class);
    target.layoutMarket = Utils.findRequiredViewAsType(source, R.id.layout_market, "field 'layoutMarket'", LinearLayout.class);
    target.layoutCategory = Utils.findRequiredViewAsType(source, R.id.layout_category, "field 'layoutCategory'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CashBackRecyclerViewAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.imageView = null;
    target.layoutMarket = null;
    target.layoutCategory = null;
    target.emptyLayout = null;
  }
}
