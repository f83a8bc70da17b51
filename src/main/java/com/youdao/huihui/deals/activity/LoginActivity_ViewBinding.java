/*
 * Butter Knife view binder for LoginActivity. The constructor finds the close icon, the two mode
 * labels and their layouts, a divider line, the code button, the phone and code inputs, and the
 * two policy text views. It casts each one to its field type and assigns it to the activity.
 * unbind sets those same eleven fields back to null. Binding fails with an exception if any id is
 * missing from source or has an unexpected view type.
 */
package com.youdao.huihui.deals.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.image_login_close, "field 'close'", ImageView.class);
    target.phoneLogin = Utils.findRequiredViewAsType(source, R.id.text_view_login_phone, "field 'phoneLogin'", TextView.class);
    target.emailLogin = Utils.findRequiredViewAsType(source, R.id.text_view_login_email, "field 'emailLogin'", TextView.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
    target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.layout_email, "field 'layoutEmail'", LinearLayout.class);
    // line is the only field bound as a plain View, without a cast to a subclass.
    target.line = Utils.findRequiredView(source, R.id.view_login_line, "field 'line'");
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.button_get_verification_code, "field 'verificationCode'", Button.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.edit_text_phone_num, "field 'phoneNum'", EditText.class);
    target.inputVerificationCode = Utils.findRequiredViewAsType(source, R.id.edit_text_input_verification_code, "field 'inputVerificationCode'", EditText.class);
    target.privacyTV = Utils.findRequiredViewAsType(source, R.id.login_user_privacy, "field 'privacyTV'", TextView.class);
    target.serviceTV = Utils.findRequiredViewAsType(source, R.id.login_user_service, "field 'serviceTV'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local and clearing the member first makes a repeated unbind call throw
    // "Bindings already cleared." instead of nulling the fields again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity must not use these view fields until a new binding fills them
    // again.
    target.close = null;
    target.phoneLogin = null;
    target.emailLogin = null;
    target.layoutPhone = null;
    target.layoutEmail = null;
    target.line = null;
    target.verificationCode = null;
    target.phoneNum = null;
    target.inputVerificationCode = null;
    target.privacyTV = null;
    target.serviceTV = null;
  }
}
