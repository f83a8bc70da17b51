/*
 * Butter Knife view binder for HaitaoReadmeActivity. The constructor finds five views by id inside
 * source, casts each one to its declared class and assigns it to the matching activity field, and
 * unbind clears them again. A missing id or wrong view type makes the constructor throw.
 */
package com.youdao.huihui.deals.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;
import com.youdao.huihui.deals.widget.NoScrollListView;

public class HaitaoReadmeActivity_ViewBinding implements Unbinder {
  private HaitaoReadmeActivity target;

  public HaitaoReadmeActivity_ViewBinding(HaitaoReadmeActivity target, View source) {
    this.target = target;

    // customActionBar and listView must be the project's CustomActionBar and NoScrollListView. The
    // other three fields are TextViews.
    target.customActionBar = Utils.findRequiredViewAsType(source, R.id.guide_title, "field 'customActionBar'", CustomActionBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    // This clears target before the fields, so calling unbind a second time throws instead of
    // clearing again.
    HaitaoReadmeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customActionBar = null;
    target.title = null;
    target.subtitle = null;
    target.summary = null;
    target.listView = null;
  }
}
