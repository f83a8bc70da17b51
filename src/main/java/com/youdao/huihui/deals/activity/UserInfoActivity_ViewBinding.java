/*
 * Connects a UserInfoActivity to four DealPreference rows found by id in the source view, and
 * unbind() releases them; each instance serves one activity and can be unbound only once.
 */
package com.youdao.huihui.deals.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.DealPreference;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a DealPreference, and the error
    // message names the field.
    target.sex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'sex'", DealPreference.class);
    target.personalProfile = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'personalProfile'", DealPreference.class);
    target.bindPhone = Utils.findRequiredViewAsType(source, R.id.user_bind_phone, "field 'bindPhone'", DealPreference.class);
    target.safeQuestion = Utils.findRequiredViewAsType(source, R.id.user_info_safe, "field 'safeQuestion'", DealPreference.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sex = null;
    target.personalProfile = null;
    target.bindPhone = null;
    target.safeQuestion = null;
  }
}
