/*
 * Connects a SettingsActivity to its logout TextView: the constructor finds user_log_out in the
 * source view and stores it in the activity's field, and unbind() clears that field again.
 */
package com.youdao.huihui.deals.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.logout = Utils.findRequiredViewAsType(source, R.id.user_log_out, "field 'logout'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Unbinding a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logout = null;
  }
}
