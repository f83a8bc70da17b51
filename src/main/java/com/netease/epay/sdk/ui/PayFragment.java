/*
 * Shows the payment dialog and runs either the balance-password flow or the quick-pay-card SMS
 * flow. onCreateView binds the views and copies EpayHelper.homeData. refreshView then picks a flow
 * from the success flag, isActive, the card list, the usable methods and the balance compared with
 * the amount; it either sets EpayHelper.balanceTypeForPaySelector or posts an InfoEvent to
 * PayActivity. The balance flow sends an MD5 digest of the typed password when the pay button is
 * tapped. The card flow first requests an SMS code and stores the returned chargeId, then sends
 * payment by itself once six digits are typed. Each response listener maps failure retcodes to
 * InfoEvents or to inline text in tvBankError.
 */
package com.netease.epay.sdk.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.SdkConfig;
import com.netease.epay.sdk.entity.QuickPayCardsItem;
import com.netease.epay.sdk.event.InfoEvent;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.BaseResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.SdkPaymentsResponse;
import com.netease.epay.sdk.net.SmsCodeResponse;
import com.netease.epay.sdk.util.AppLog;
import com.netease.epay.sdk.util.DigestUtil;
import com.netease.epay.sdk.util.LogicUtil;

import java.math.BigDecimal;

import de.greenrobot.event.EventBus;

public class PayFragment extends SdkFragment implements View.OnClickListener {

    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvOrderMoney;
    private TextView tvPayment;
    private TextView tvSwitchPayment;
    private EditText etInputPwd;
    private TextView tvBankError;
    private Button btnSendSms;
    private View dividerTwoButton;
    private LinearLayout llayTwoButton;
    private Button btnCancel;
    private View dividerVertical;
    private Button btnPay;

    /**
     * Home response copied from EpayHelper.homeData in onCreateView; refreshView and the SMS and
     * pay requests read amount, balance and cards from it.
     */
    private SdkPaymentsResponse homeResp;

    //余额支付
    private TextWatcher payBalanceTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clears an earlier error or status message in tvBankError as soon as the password
            // field holds any text; emptying the field leaves the current message in place.
            String et = s.toString();
            if (et != null && et.length() > 0) {
                tvBankError.setText("   ");
            }
        }
    };

    //快捷短信
    private String chargeId;

    /**
     * Blocks resending for 60 seconds in one-second ticks after an SMS request; for example 42,500
     * ms left shows as 42 through integer division, and onFinish re-enables the button in white
     * with resend text.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnSendSms.setText(millisUntilFinished / 1000 + "秒后重新获取验证码");
        }

        @Override
        public void onFinish() {
            btnSendSms.setEnabled(true);
            btnSendSms.setTextColor(0xffffffff);
            btnSendSms.setText("重新发送");
        }
    };

    /**
     * Cancels the countdown so no further ticks or onFinish touch btnSendSms, and drops the
     * references held in homeResp and two of the response listeners.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.d("PayActivity.java.onDestroy() :  = ");
        this.homeResp = null;
        this.payBalanceResponseListener = null;
        this.getSmsResponseListener = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root; each clickable view below is wired to this fragment's
        // onClick.
        View view = inflater.inflate(R.layout.epaysdk_frag_pay, null);
        ivClose = (ImageView)view.findViewById(R.id.iv_pay_close);
        ivClose.setOnClickListener(this);
        tvTitle = (TextView)view.findViewById(R.id.tv_pay_title);
        tvOrderMoney = (TextView)view.findViewById(R.id.tv_pay_order_money);
        tvPayment = (TextView)view.findViewById(R.id.tv_pay_payment);
        tvSwitchPayment = (TextView)view.findViewById(R.id.tv_pay_switch_payment_c);
        tvSwitchPayment.setOnClickListener(this);
        etInputPwd = (EditText)view.findViewById(R.id.et_pay_input_pwd);
        tvBankError = (TextView)view.findViewById(R.id.tv_pay_bank_error);
        btnSendSms = (Button)view.findViewById(R.id.btn_pay_send_sms_c);
        btnSendSms.setOnClickListener(this);
        dividerTwoButton = view.findViewById(R.id.divider_bottom_two_button);
        llayTwoButton = (LinearLayout)view.findViewById(R.id.llay_bottom_two_button);
        btnCancel = (Button)view.findViewById(R.id.btn_pay_cancel_c);
        btnCancel.setOnClickListener(this);
        dividerVertical = view.findViewById(R.id.divider_dialog_vertical);
        btnPay = (Button)view.findViewById(R.id.btn_pay_pay_c);
        btnPay.setOnClickListener(this);

        // refreshView needs both the views bound above and homeResp set here, so this order must
        // stay; homeResp must be non-null, because refreshView calls isSuccess on it without a
        // check.
        this.homeResp = EpayHelper.homeData;
        refreshView();
        return view;
    }


    /**
     * When the home call failed, posts InfoEvent style 27 with retcode and retdesc. Otherwise it
     * sets EpayHelper.balanceTypeForPaySelector and shows the balance UI or the card UI, or it
     * posts a style-only InfoEvent when neither flow fits.
     */
    private void refreshView() {
        if (!homeResp.isSuccess()) {
            InfoEvent event = new InfoEvent(27, homeResp.retcode, homeResp.retdesc, "");
            EventBus.getDefault().post(event);
        } else {
            // When isActive is false, only the card flow is offered: any card selects type 33 and
            // the card UI, and an empty card list posts style 22.
            if (!homeResp.isActive) {
                EpayHelper.balanceTypeForPaySelector = 33;
                if (LogicUtil.isListNotNull(homeResp.quickPayCards)) {
                    refreshCardUI();
                } else {
                    InfoEvent event = new InfoEvent(22, "", "", "");
                    EventBus.getDefault().post(event);
                }
            } else {
                // Active with no cards: balance is used only when usablePayMethod lists it and the
                // balance is not below amount (type 31). Style 21 is posted when the balance is
                // below amount, and style 22 when balance is not listed.
                if (!LogicUtil.isListNotNull(homeResp.quickPayCards)) {
                    if (homeResp.usablePayMethod.contains("balance")) {
                        // Both values are parsed as decimal strings, so a balance of "10.00"
                        // against an amount of "9.5" compares as 1 and counts as enough; a
                        // non-numeric string makes the BigDecimal constructor throw
                        // NumberFormatException.
                        BigDecimal orderAmount = new BigDecimal(homeResp.amount);
                        BigDecimal balance = new BigDecimal(homeResp.balance);
                        if (balance.compareTo(orderAmount) >= 0) {
                            EpayHelper.balanceTypeForPaySelector = 31;
                            refreshBalanceUI();
                        } else {
                            InfoEvent event = new InfoEvent(21, "", "", "");
                            EventBus.getDefault().post(event);
                        }
                    } else {
                        InfoEvent event = new InfoEvent(22, "", "", "");
                        EventBus.getDefault().post(event);
                    }
                } else {
                    // Cards present and balance usable: defaultPayMethod, compared ignoring case,
                    // decides the UI. The balance-versus-amount comparison picks type 31 or 32 for
                    // the balance UI, and 34 or 35 for the card UI.
                    if (homeResp.usablePayMethod.contains("balance")) {
                        BigDecimal orderAmount = new BigDecimal(homeResp.amount);
                        BigDecimal balance = new BigDecimal(homeResp.balance);
                        int status = balance.compareTo(orderAmount);
                        if ("balance".equalsIgnoreCase(homeResp.defaultPayMethod)) {
                            //是否够付的标志
                            if (status >= 0) {
                                EpayHelper.balanceTypeForPaySelector = 31;
                            } else {
                                EpayHelper.balanceTypeForPaySelector = 32;
                            }
                            refreshBalanceUI();
                        } else {
                            if (status >= 0) {
                                EpayHelper.balanceTypeForPaySelector = 34;
                            } else {
                                EpayHelper.balanceTypeForPaySelector = 35;
                            }
                            refreshCardUI();
                        }


                    } else {
                        EpayHelper.balanceTypeForPaySelector = 33;
                        refreshCardUI();
                    }
                }
            }
        }

    }


    /**
     * Switches the dialog to SMS entry for the card at EpayHelper.lastCheckIndex, which must be a
     * valid index into quickPayCards. Input is limited to digits and to six characters, the exact
     * length smsCodeWatcher waits for before paying.
     */
    private void refreshCardUI() {
        if (homeResp != null) {
            QuickPayCardsItem item = homeResp.quickPayCards.get(EpayHelper.lastCheckIndex);
            tvBankError.setVisibility(View.VISIBLE);
            btnSendSms.setVisibility(View.VISIBLE);
            dividerTwoButton.setVisibility(View.GONE);
            llayTwoButton.setVisibility(View.GONE);

            tvTitle.setText("请输入短信验证码");
            tvOrderMoney.setText(homeResp.amount);
            tvPayment.setText(LogicUtil.getBandCardDesp(item));
            etInputPwd.setHint("请输入短信验证码");
            etInputPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
            etInputPwd.addTextChangedListener(smsCodeWatcher);
            etInputPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            tvBankError.setText("   ");

            String phoneNum = item.mobilePhone;
            // Numbers longer than nine characters are shown as the first three, four asterisks,
            // then everything from index 7 onward, so an 11-character number abcdefghijk becomes
            // abc****hijk; shorter numbers are shown whole.
            if (phoneNum.length() > 9) {
                String maskPhone = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
                btnSendSms.setText("发送验证码到" + maskPhone);
            } else {
                btnSendSms.setText("发送验证码到" + phoneNum);
            }
        }
    }

    /**
     * Switches the dialog to password entry: it hides the SMS button, shows the cancel and pay
     * buttons, and masks the input. The pay button then drives the balance request in onClick.
     */
    private void refreshBalanceUI() {
        if (homeResp != null) {
            tvBankError.setVisibility(View.VISIBLE);
            btnSendSms.setVisibility(View.GONE);
            dividerTwoButton.setVisibility(View.VISIBLE);
            llayTwoButton.setVisibility(View.VISIBLE);

            tvBankError.setText("   ");
            tvTitle.setText("请输入支付密码");
            tvOrderMoney.setText(homeResp.amount);
            tvPayment.setText(LogicUtil.getBalanceDesp(myActivity, homeResp.balance));
            etInputPwd.setHint("请输入支付密码");
            etInputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etInputPwd.addTextChangedListener(payBalanceTextWatcher);
        }
    }

    /**
     * The close icon and the cancel button both cancel with code -100 through LogicUtil.cancelPay;
     * the switch link posts CHANGE_FRAGMENT_PAYSELECTOR so that PayActivity replaces this dialog
     * with the selector.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pay_close) {
            LogicUtil.cancelPay(myActivity, "-100", "用户手动退出支付");
        } else if (id == R.id.btn_pay_cancel_c) {
            LogicUtil.cancelPay(myActivity, "-100", "用户手动退出支付");
        } else if (id == R.id.tv_pay_switch_payment_c) {
            EventBus.getDefault().post(PayActivity.CHANGE_FRAGMENT_PAYSELECTOR);
        } else if (id == R.id.btn_pay_send_sms_c) {
            // The button is disabled and the countdown started before the request goes out, so
            // taps within the next 60 seconds send nothing; the reply reaches
            // getSmsResponseListener, which stores chargeId.
            btnSendSms.setEnabled(false);
            btnSendSms.setTextColor(0xff333333);
            countDownTimer.start();
            QuickPayCardsItem item = homeResp.quickPayCards.get(EpayHelper.lastCheckIndex);
            String phone = item.mobilePhone;
            String quickPayId = item.quickPayId;
            BaseRequest getSmsRequest = new BaseRequest();
            getSmsRequest.addParam("action", "sendSmsQuickPayCodeBySdk");
            getSmsRequest.addParam("phone", phone);
            getSmsRequest.addParam("order_id", EpayHelper.orderId);
            getSmsRequest.addParam("charge_amount", homeResp.amount);
            getSmsRequest.addParam("quick_pay_id", quickPayId);
            getSmsRequest.addParam("is_balance_pay", false);
            getSmsRequest.startRequest(SdkConfig.appQuickSmsUrl, getSmsResponseListener);
        } else if (id == R.id.btn_pay_pay_c) {
            AppLog.d("PayActivity.java.onClick() :  pay balance ");
            // Stays disabled while a request is pending; it is re-enabled here on empty input, or
            // by payBalanceResponseListener on any reply.
            btnPay.setEnabled(false);
            String pwd = etInputPwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                tvBankError.setText("请输入支付密码");
                btnPay.setEnabled(true);
            } else {
                tvBankError.setText("正在支付中...");
                // The request carries the MD5 digest from DigestUtil instead of the typed text,
                // along with order and platform fields taken from EpayHelper.
                String password = DigestUtil.getMD5(pwd);
                BaseRequest payBalanceRequest = new BaseRequest();
                payBalanceRequest.addParam("action", "payOrderBySdk");
                payBalanceRequest.addParam("order_id", EpayHelper.orderId);
                payBalanceRequest.addParam("is_balance_pay", true);
                payBalanceRequest.addParam("pay_password", password);
                payBalanceRequest.addParam("platform_id", EpayHelper.platformId);
                payBalanceRequest.addParam("platform_sign", EpayHelper.platformSign);
                payBalanceRequest.addParam("order_amount", EpayHelper.orderAmount);
                payBalanceRequest.startRequest(SdkConfig.appPayUrl, payBalanceResponseListener);
            }
        }

    }

    //支付
    private IOnResponseListener payBalanceResponseListener = new IOnResponseListener() {
        @Override
        public void onResponse(String json) {
            // Replies are ignored when myActivity is null or finishing.
            if (myActivity != null && !myActivity.isFinishing()) {
                BaseResponse resp = new BaseResponse(json);
                btnPay.setEnabled(true);
                tvBankError.setText("  ");
                if (resp.isSuccess()) {
                    LogicUtil.successPay(myActivity);
                } else {
                    // Retcode 1029 passes retdesc as the fourth InfoEvent field with style 23,
                    // 4017 posts style 24, and any other failure posts style 27 with retcode and
                    // retdesc, which PayActivity turns into a MessageFragment.
                    if ("1029".equals(resp.retcode)) {
                        InfoEvent event = new InfoEvent(23, "", "", resp.retdesc);
                        EventBus.getDefault().post(event);
                    } else if ("4017".equals(resp.retcode)) {
                        InfoEvent event = new InfoEvent(24, "", "", "");
                        EventBus.getDefault().post(event);
                    } else {
                        InfoEvent event = new InfoEvent(27, resp.retcode, resp.retdesc, "");
                        EventBus.getDefault().post(event);
                    }
                }
            }
        }
    };

    /**
     * Stores chargeId on success, which smsCodeWatcher requires before it sends payment; retcode
     * 4022 posts style 26 and any other failure posts style 27 with retcode and retdesc.
     */
    private IOnResponseListener getSmsResponseListener = new IOnResponseListener() {
        @Override
        public void onResponse(String json) {
            if (myActivity != null && !myActivity.isFinishing()) {
                SmsCodeResponse response = new SmsCodeResponse(json);
                if (response.isSuccess()) {
                    chargeId = response.chargeId;
                } else {
                    if ("4022".equals(response.retcode)) {
                        InfoEvent event = new InfoEvent(26, "", "", "");
                        EventBus.getDefault().post(event);
                    } else {
                        InfoEvent event = new InfoEvent(27, response.retcode, response.retdesc, "");
                        EventBus.getDefault().post(event);
                    }
                }
            }
        }
    };

    //快捷短信
    private TextWatcher smsCodeWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Pays as soon as the field holds exactly six characters, the most the length filter
            // allows. If no chargeId has arrived yet it only shows a prompt, so an SMS must be
            // requested first; any other length clears the status text.
            String et = s.toString();
            AppLog.d("PayActivity.java.afterTextChanged() : length = " + et.length());
            if (et.length() == 6) {
                if (TextUtils.isEmpty(chargeId)) {
                    tvBankError.setText("请先获取短信验证码.");
                    return;
                }
                QuickPayCardsItem item = homeResp.quickPayCards.get(EpayHelper.lastCheckIndex);
                BaseRequest payBankCardRequest = new BaseRequest();
                payBankCardRequest.addParam("action", "payOrderBySdk");
                payBankCardRequest.addParam("order_id", EpayHelper.orderId);
                payBankCardRequest.addParam("is_balance_pay", false);
                payBankCardRequest.addParam("quick_pay_id", item.quickPayId);
                payBankCardRequest.addParam("charge_amount", homeResp.amount);
                payBankCardRequest.addParam("sms_code", et);
                payBankCardRequest.addParam("platform_id", EpayHelper.platformId);
                payBankCardRequest.addParam("platform_sign", EpayHelper.platformSign);
                payBankCardRequest.addParam("order_amount", EpayHelper.orderAmount);
                // The chargeId from the SMS reply is sent back together with the typed code.
                payBankCardRequest.addParam("charge_id", chargeId);
                payBankCardRequest.startRequest(SdkConfig.appPayUrl, payBankCardResponseListener);
                tvBankError.setText("正在支付中...");
            } else {
                tvBankError.setText("   ");
            }
        }
    };

    private IOnResponseListener payBankCardResponseListener = new IOnResponseListener() {
        @Override
        public void onResponse(String json) {
            // Clears the status text before handling the reply; on success control passes to
            // LogicUtil.successPay.
            if (myActivity != null && !myActivity.isFinishing()) {
                tvBankError.setText("");
                BaseResponse resp = new BaseResponse(json);
                if (resp.isSuccess()) {
                    LogicUtil.successPay(myActivity);
                } else {
                    // Retcode 4023 keeps this dialog open with an inline message so the code can
                    // be retyped; 4024 and 4025 post style 25, and other failures post style 27,
                    // each with retcode and retdesc.
                    if ("4023".equals(resp.retcode)) {
                        tvBankError.setText("短信验证码错误，请重新输入");
                    } else if ("4024".equals(resp.retcode) ||
                            "4025".equals(resp.retcode)) {
                        InfoEvent event = new InfoEvent(25, resp.retcode, resp.retdesc, "");
                        EventBus.getDefault().post(event);
                    } else {
                        InfoEvent event = new InfoEvent(27, resp.retcode, resp.retdesc, "");
                        EventBus.getDefault().post(event);
                    }
                }
            }
        }
    };

}
