/*
 * Connects a FilterDialog to its seven views: the constructor looks up each id in the given source
 * view and assigns the matching @BindView field. unbind() nulls those fields and the target
 * reference, so a second unbind() throws IllegalStateException.
 */
package com.youdao.huihui.deals.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class FilterDialog_ViewBinding implements Unbinder {
  private FilterDialog target;

  public FilterDialog_ViewBinding(FilterDialog target, View source) {
    this.target = target;

    // Every id must exist in the source view with the stated type, or findRequiredViewAsType
    // throws and leaves the dialog's fields only partly assigned.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view_tab, "field 'gridView'", GridView.class);
    target.mallGridView = Utils.findRequiredViewAsType(source, R.id.grid_view_market, "field 'mallGridView'", GridView.class);
    target.market = Utils.findRequiredViewAsType(source, R.id.text_view_market, "field 'market'", TextView.class);
    target.startPrice = Utils.findRequiredViewAsType(source, R.id.edit_text_start_price, "field 'startPrice'", EditText.class);
    target.endPrice = Utils.findRequiredViewAsType(source, R.id.edit_text_end_price, "field 'endPrice'", EditText.class);
    target.reset = Utils.findRequiredViewAsType(source, R.id.text_view_reset, "field 'reset'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.text_view_confirm, "field 'confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.mallGridView = null;
    target.market = null;
    target.startPrice = null;
    target.endPrice = null;
    target.reset = null;
    target.confirm = null;
  }
}
