/*
 * Collects a withdrawal request: an amount capped at the available balance, a payout account for
 * one of two options, a name for the aliPay option, and a verification code. start passes the
 * balance and phone number, and initViews shows them and wires every listener. The option labels
 * toggle isAliPay and swap colours, and the code button asks the presenter for a code and starts a
 * resend countdown. Confirm validates the fields before calling the matching presenter method,
 * which answers through showMessage or showSuccessDialog.
 */
package com.youdao.huihui.deals.userinfo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

import unnamed.BaseActivity;
import unnamed.ToastUtils;
import unnamed.WithdrawContract;
import unnamed.WithdrawPresenter;

public class WithdrawActivity extends BaseActivity implements TextWatcher, View.OnClickListener, WithdrawContract.Screen {

  @BindView(R.id.title)
  CustomActionBar actionBar;
  @BindView(R.id.text_view_money)
  TextView moneyTextView;
  @BindView(R.id.text_view_alipay)
  TextView aliPay;
  @BindView(R.id.text_view_epay)
  TextView ePay;
  @BindView(R.id.edit_text_money)
  EditText moneyEditText;
  @BindView(R.id.text_view_account)
  TextView account;
  @BindView(R.id.edit_text_pay_phone)
  EditText phoneOrEmail;
  @BindView(R.id.edit_text_name)
  EditText name;
  @BindView(R.id.edit_text_phone)
  EditText phoneEditText;
  @BindView(R.id.button_get_verification_code)
  Button verification;
  @BindView(R.id.edit_text_verification)
  EditText inputVerification;
  @BindView(R.id.text_view_confirm)
  TextView confirm;

  /**
   * Read from the intent, defaulting to 0.0 when the extra is absent; it is also the cap that
   * afterTextChanged enforces.
   */
  double availableMoney;
  String phone;
  /**
   * Starts true, so confirm takes the aliPay path until the ePay label is tapped.
   */
  boolean isAliPay = true;
  Dialog successDialog;
  WithdrawContract.Presenter presenter;
  CountDownTimer countDownTimer;

  public static void start(Context context, double withDrawMoney, String mobilePhone) {
    Intent intent = new Intent(context, WithdrawActivity.class);
    intent.putExtra("AVAILABLE_MONEY_KEY", withDrawMoney);
    intent.putExtra("MOBILE_PHONE_KEY", mobilePhone);
    context.startActivity(intent);
  }

  @Override
  protected void onDestroy() {
    // Cancelling stops further ticks, which would otherwise keep updating the button after the
    // screen is destroyed.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroy();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_withdraw;
  }

  @Override
  public void initViews() {
    availableMoney = getIntent().getDoubleExtra("AVAILABLE_MONEY_KEY", 0.00);
    phone = getIntent().getStringExtra("MOBILE_PHONE_KEY");
    actionBar.setTitle("我的返现");
    moneyTextView.setText(String.valueOf(availableMoney));
    moneyEditText.setHint("最多提现" + availableMoney);
    moneyEditText.addTextChangedListener(this);
    phoneEditText.setText(maskPhone(phone));
    // The field only displays the masked number and is disabled so it cannot be edited.
    phoneEditText.setEnabled(false);
    aliPay.setOnClickListener(this);
    ePay.setOnClickListener(this);
    verification.setOnClickListener(this);
    confirm.setOnClickListener(this);
    presenter = new WithdrawPresenter(this, this);
  }

  // Hides the fourth to seventh digits of the phone number
  private String maskPhone(String mobilePhone) {
    // E.g. 12345678901 becomes 123****8901. Input shorter than seven characters makes substring
    // throw.
    return mobilePhone.substring(0, 3) + "****" + mobilePhone.substring(7, mobilePhone.length());
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.text_view_alipay:
        isAliPay = true;
        aliPay.setTextColor(getResources().getColor(R.color.text_pay));
        aliPay.setBackgroundColor(getResources().getColor(R.color.white));
        ePay.setTextColor(getResources().getColor(R.color.white));
        ePay.setBackgroundColor(getResources().getColor(R.color.text_pay));
        account.setText("支付宝账号：");
        name.setHint("必须与支付宝账户匹配");
        break;
      case R.id.text_view_epay:
        isAliPay = false;
        ePay.setTextColor(getResources().getColor(R.color.text_pay));
        ePay.setBackgroundColor(getResources().getColor(R.color.white));
        aliPay.setTextColor(getResources().getColor(R.color.white));
        aliPay.setBackgroundColor(getResources().getColor(R.color.text_pay));
        account.setText("网易宝账号：");
        name.setHint("必须与网易宝账户匹配");
        break;
      case R.id.button_get_verification_code:
        presenter.sendVerificationCode();
        // Any earlier timer is cancelled first so two countdowns never write to the button at
        // once. The new one runs 10 seconds and ticks each second.
        if (countDownTimer != null) {
          countDownTimer.cancel();
        }
        countDownTimer = createCountDownTimer(10 * 1000);
        countDownTimer.start();
        break;
      case R.id.text_view_confirm:
        // Checks run in the order amount, account, code, then name for the aliPay option only; the
        // first empty field shows its toast and stops. ePay requests carry no name.
        if (TextUtils.isEmpty(moneyEditText.getText().toString())) {
          showMessage("体现金额不能为空");
        } else if (TextUtils.isEmpty(phoneOrEmail.getText().toString())) {
          showMessage("帐号不能为空");
        } else if (TextUtils.isEmpty(inputVerification.getText().toString())) {
          showMessage("验证码不能为空");
        } else {
          if (isAliPay) {
            if (TextUtils.isEmpty(name.getText().toString())) {
              showMessage("姓名不能为空");
            } else {
              presenter.withdrawToAlipay(inputVerification.getText().toString(), moneyEditText.getText().toString(), phoneOrEmail.getText().toString(), name.getText().toString());
            }
          } else {
            presenter.withdrawToEpay(inputVerification.getText().toString(), moneyEditText.getText().toString(), phoneOrEmail.getText().toString());
          }
        }
        break;
      default:
        break;
    }
  }

  private CountDownTimer createCountDownTimer(long millisInFuture) {
    return new CountDownTimer(millisInFuture, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Disabling on every tick keeps the button off for the whole countdown. The label shows
        // whole seconds left, e.g. 9400 ms left shows 9.
        verification.setEnabled(false);
        verification.setText(millisUntilFinished / 1000 + "秒后重发");
      }

      @Override
      public void onFinish() {
        verification.setEnabled(true);
        verification.setText(getString(R.string.text_get_code));
      }
    };
  }


  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    double money;
    try {
      money = Double.valueOf(s.toString());
    } catch (NumberFormatException e) {
      // empty or incomplete amount, nothing to cap yet
      return;
    }
    // An amount above the balance is replaced by the balance, with the cursor at its end, e.g.
    // typing 150 with 100.0 available leaves "100.0". That setText calls this method again, which
    // then finds the value equal and stops.
    if (money > availableMoney) {
      moneyEditText.setText(String.valueOf(availableMoney));
      moneyEditText.setSelection(String.valueOf(availableMoney).length());
    }
  }

  @Override
  public void showMessage(String msg) {
    ToastUtils.showMessage(msg);
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showSuccessDialog() {
    // Built only on the first call and reused afterwards, so the click listener and size setup run
    // once.
    if (successDialog == null) {
      successDialog = new Dialog(this);
      View view = LayoutInflater.from(this).inflate(R.layout.dialog_success_withdraw, null);
      successDialog.setContentView(view);
      WindowManager.LayoutParams p = new WindowManager.LayoutParams();
      Window dialogWindow = successDialog.getWindow();
      p.copyFrom(dialogWindow.getAttributes());
      p.width = WindowManager.LayoutParams.MATCH_PARENT;
      p.height = WindowManager.LayoutParams.WRAP_CONTENT;
      TextView confirmTextView = (TextView) view.findViewById(R.id.text_view_confirm);
      confirmTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          successDialog.dismiss();
          finish();
        }
      });
      successDialog.show();
      // The copied window attributes, widened to full width with height wrapping the content, are
      // applied after show.
      dialogWindow.setAttributes(p);
    } else {
      successDialog.show();
    }
  }
}
