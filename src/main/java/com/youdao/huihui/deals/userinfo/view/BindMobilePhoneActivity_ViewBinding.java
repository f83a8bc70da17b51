/*
 * Connects BindMobilePhoneActivity's annotated fields to their views. The constructor looks up
 * each view by id in the given root and stores it in the matching field, and unbind() clears those
 * fields again. Each lookup uses ButterKnife's required-view helper, which throws when the id is
 * missing from the layout or the view has the wrong type, so the layout must contain all five ids.
 */
package com.youdao.huihui.deals.userinfo.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

public class BindMobilePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is how a second unbind is detected.
   */
  private BindMobilePhoneActivity target;

  /**
   * All five lookups run here, so every view field is filled before the activity uses it.
   */
  public BindMobilePhoneActivity_ViewBinding(BindMobilePhoneActivity target, View source) {
    this.target = target;

    target.bindPhone = Utils.findRequiredViewAsType(source, R.id.button_bind_phone, "field 'bindPhone'", Button.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.edit_text_phone_num, "field 'phoneNum'", EditText.class);
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.button_get_verification_code, "field 'verificationCode'", Button.class);
    target.inputVerificationCode = Utils.findRequiredViewAsType(source, R.id.edit_text_input_verification_code, "field 'inputVerificationCode'", EditText.class);
    target.customActionBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'customActionBar'", CustomActionBar.class);
  }

  @Override
  public void unbind() {
    BindMobilePhoneActivity target = this.target;
    // A second call fails fast instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be garbage-collected even if the activity object
    // lingers.
    target.bindPhone = null;
    target.phoneNum = null;
    target.verificationCode = null;
    target.inputVerificationCode = null;
    target.customActionBar = null;
  }
}
