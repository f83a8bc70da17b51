/*
 * Binds the twelve annotated views of WithdrawActivity, from the action bar to the confirm label,
 * and clears them again. The constructor looks each one up by id under source, and each lookup
 * throws with the quoted field name when the view is missing or of another class. unbind releases
 * the activity and nulls the same twelve fields, so it must follow the constructor.
 */
package com.youdao.huihui.deals.userinfo.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    target.actionBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'actionBar'", CustomActionBar.class);
    target.moneyTextView = Utils.findRequiredViewAsType(source, R.id.text_view_money, "field 'moneyTextView'", TextView.class);
    target.aliPay = Utils.findRequiredViewAsType(source, R.id.text_view_alipay, "field 'aliPay'", TextView.class);
    target.ePay = Utils.findRequiredViewAsType(source, R.id.text_view_epay, "field 'ePay'", TextView.class);
    target.moneyEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_money, "field 'moneyEditText'", EditText.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.text_view_account, "field 'account'", TextView.class);
    // The typed payout account lands in phoneOrEmail, while the masked, read-only number goes to
    // phoneEditText. The two ids differ only by "pay_", so swapping them would swap those roles.
    target.phoneOrEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_pay_phone, "field 'phoneOrEmail'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.edit_text_name, "field 'name'", EditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_phone, "field 'phoneEditText'", EditText.class);
    // verification is the button that requests a code and shows the countdown; inputVerification
    // is the field where the code is typed.
    target.verification = Utils.findRequiredViewAsType(source, R.id.button_get_verification_code, "field 'verification'", Button.class);
    target.inputVerification = Utils.findRequiredViewAsType(source, R.id.edit_text_verification, "field 'inputVerification'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.text_view_confirm, "field 'confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.moneyTextView = null;
    target.aliPay = null;
    target.ePay = null;
    target.moneyEditText = null;
    target.account = null;
    target.phoneOrEmail = null;
    target.name = null;
    target.phoneEditText = null;
    target.verification = null;
    target.inputVerification = null;
    target.confirm = null;
  }
}
