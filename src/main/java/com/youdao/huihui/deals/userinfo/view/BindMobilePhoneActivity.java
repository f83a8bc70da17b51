/*
 * Binds a phone number to the account, or replaces an existing one in two stages. launch() passes
 * the old number; initViews() picks bind mode when it is empty, otherwise modify mode, where the
 * old number is shown read-only and its code is verified first. The presenter calls back
 * switchToBindNewPhone() after that check, which flips the screen into bind mode, and
 * onPhoneBound() when binding succeeds, which closes the screen. A CountDownTimer keeps the resend
 * button disabled between requests, and a deadline stored under "code_deadline" lets a countdown
 * that is still running resume when the screen reopens.
 */
package com.youdao.huihui.deals.userinfo.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

import unnamed.BaseActivity;
import unnamed.BindPhoneContract;
import unnamed.BindPhonePresenter;
import unnamed.SharedPrefsHelper;
import unnamed.ToastUtils;

/**
 * The view fields are filled by BindMobilePhoneActivity_ViewBinding, so they must keep these names
 * and package-private access.
 */
public class BindMobilePhoneActivity extends BaseActivity implements View.OnClickListener, BindPhoneContract.View {
    @BindView(R.id.button_bind_phone)
    Button bindPhone;
    @BindView(R.id.edit_text_phone_num)
    EditText phoneNum;
    @BindView(R.id.button_get_verification_code)
    Button verificationCode;
    @BindView(R.id.edit_text_input_verification_code)
    EditText inputVerificationCode;
    @BindView(R.id.title)
    CustomActionBar customActionBar;

    /**
     * Mirrors the remaining time on each tick and drops to 0 in onFinish.
     */
    long countDownMillis; // 倒计时剩余的毫秒数
    /**
     * At most one timer is live, because createCountDownTimer cancels the previous one before
     * replacing it and onDestroy cancels the last.
     */
    CountDownTimer countDownTimer;
    /**
     * A null or empty oldPhone opens the screen in bind mode; any other value opens it in modify
     * mode for that number.
     */
    public static void launch(Context context, String oldPhone) {
        Intent intent = new Intent(context, BindMobilePhoneActivity.class);
        intent.putExtra("OLD_PHONE_KEY", oldPhone);
        context.startActivity(intent);
    }

    BindPhoneContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    /**
     * True only while the old number is being verified; switchToBindNewPhone sets it back to
     * false.
     */
    boolean isModifying;

    @Override
    public void initViews() {
        // Created before the click listeners are attached, because both click paths call into it.
        presenter = new BindPhonePresenter(this, this);

        String oldPhone = getIntent().getStringExtra("OLD_PHONE_KEY");
        if (TextUtils.isEmpty(oldPhone)) {
            customActionBar.setTitle(getString(R.string.text_bind_new_phone));
            bindPhone.setText(getString(R.string.text_bind_new_phone));
        } else {
            isModifying = true;
            customActionBar.setTitle(getString(R.string.text_modify_phone));
            phoneNum.setText(oldPhone);
            phoneNum.setEnabled(false);
            bindPhone.setText(getString(R.string.text_modify));
        }

        bindPhone.setOnClickListener(this);
        verificationCode.setOnClickListener(this);
        // 判断是否还在倒计时，如果是，则处于不可点击状态。
        if (SharedPrefsHelper.getLong(getPackageName(), "code_deadline", 0) - System.currentTimeMillis() > 0) {
            // Resumes the wait from the stored deadline: a deadline 25,000 ms ahead starts a 25 s
            // timer that shows "25秒后重发". A missing key reads 0, which gives a negative difference,
            // so no timer starts.
            createCountDownTimer(SharedPrefsHelper.getLong(getPackageName(), "code_deadline", 0) - System.currentTimeMillis()).start();
        }
    }

    /**
     * Cancels any running timer, then builds and stores a new one with a 1-second interval that
     * disables the button and counts down on it. It is not started here, so callers must call
     * start() on the returned timer.
     */
    private CountDownTimer createCountDownTimer(long millies) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millies, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownMillis = millisUntilFinished;

                verificationCode.setEnabled(false);
                // Integer division truncates the seconds: 59,400 ms left shows "59秒后重发".
                verificationCode.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                countDownMillis = 0;
                verificationCode.setEnabled(true);
                verificationCode.setText(getString(R.string.text_get_code));
            }
        };
        return countDownTimer;
    }

    private void sendVerificationCode() {
        if (isModifying) {
            presenter.requestOldPhoneCode();
            // Modify mode requests a code for the old number with a 10 s wait, while bind mode
            // sends the typed number with a 60 s wait.
            createCountDownTimer(10 * 1000).start();
        } else {
            // trim() drops spaces typed around the number before it is sent.
            presenter.requestCode(phoneNum.getText().toString().trim());
            createCountDownTimer(60 * 1000).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_bind_phone:
                // 绑定手机号
                try {
                    // The code must be a number, and it is sent as typed, so a leading zero stays.
                    String code = inputVerificationCode.getText().toString();
                    // Used only as a check; the parsed value is thrown away. Empty text, letters,
                    // or a value beyond int range, such as 9999999999, throws
                    // NumberFormatException and shows the toast, and nothing is sent.
                    Integer.valueOf(code);
                    if (isModifying) {
                        presenter.verifyOldPhone(code);
                    } else {
                        presenter.bindPhone(phoneNum.getText().toString().trim(), code);
                    }
                } catch (NumberFormatException e) {
                    showMessage("请输入正确的验证码");
                }
                break;
            case R.id.button_get_verification_code:
                sendVerificationCode();
                // Moves focus to the code field so the user can type the code that was just
                // requested.
                inputVerificationCode.setFocusableInTouchMode(true);
                inputVerificationCode.setFocusable(true);
                inputVerificationCode.requestFocus();
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showContentView() {
    }

    @Override
    public void onPhoneBound() {
        // Binding succeeded, so the screen closes.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer update this screen's button after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    // 旧手机号验证后切换到绑定新手机号
    @Override
    public void switchToBindNewPhone() {
        // Cancels any running countdown. The new zero-length timer finishes almost at once, and
        // the lines that follow re-enable the button straight away.
        createCountDownTimer(0).start();
        verificationCode.setEnabled(true);
        verificationCode.setText(getString(R.string.text_get_code));
        isModifying = false;
        // The number field becomes editable and is cleared, so the user can enter the new number
        // in place of the old one.
        phoneNum.setFocusable(true);
        phoneNum.setFocusableInTouchMode(true);
        phoneNum.requestFocus();
        phoneNum.setText("");
        phoneNum.setEnabled(true);
        inputVerificationCode.setText("");
        customActionBar.setTitle(getString(R.string.text_bind_new_phone));
        bindPhone.setText(getString(R.string.text_bind_new_phone));
    }
}
