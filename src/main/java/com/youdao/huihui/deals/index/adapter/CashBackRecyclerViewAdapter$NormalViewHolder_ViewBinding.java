/*
 * Binds the views of one cash-back activity row, its title, subtitle, merchant line, picture and
 * clickable outer layout, from the row's root view. A missing id or a view of another class makes
 * the constructor throw with the field name in the message. unbind clears the target before
 * nulling the fields, so a repeated call is caught by the null check and throws.
 */
package com.youdao.huihui.deals.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class CashBackRecyclerViewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private CashBackRecyclerViewAdapter.NormalViewHolder target;

  public CashBackRecyclerViewAdapter$NormalViewHolder_ViewBinding(CashBackRecyclerViewAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.text_view_subtitle, "field 'subtitle'", TextView.class);
    target.market = Utils.findRequiredViewAsType(source, R.id.text_view_market, "field 'market'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_activities, "field 'imageView'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_normal, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CashBackRecyclerViewAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.market = null;
    target.imageView = null;
    target.layout = null;
  }
}
