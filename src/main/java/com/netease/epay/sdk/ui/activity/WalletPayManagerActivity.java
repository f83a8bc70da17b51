/*
 * Screen for managing payment settings: password protection, setting, forgetting or changing the
 * pay password, and fingerprint payment. Its starting state comes from intent extras and then
 * changes through event callbacks and callbacks from dialogs and requests. On back it returns the
 * protection and fingerprint states to the caller as a result. It writes EpaySdkConfig.logicType
 * before starting flows and resets it to -1 on destroy.
 */
package com.netease.epay.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.EpaySdkConfig;
import com.netease.epay.sdk.event.PwdSetEvent;
import com.netease.epay.sdk.event.PwdVerifyEvent;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.ClosePwdProtectRequest;
import com.netease.epay.sdk.ui.fragment.ConfirmDialogFragment;
import com.netease.epay.sdk.ui.fragment.FingerprintDialogFragment;
import com.netease.epay.sdk.ui.fragment.ShortPwdDialogFragment;
import com.netease.epay.sdk.ui.fragment.WarmingDialogFragment;
import com.netease.epay.sdk.util.FingerprintHelper;
import com.netease.epay.sdk.util.PwdFlowUtil;
import com.netease.epay.sdk.util.SdkUtil;
import com.netease.epay.sdk.util.ToastUtil;

public class WalletPayManagerActivity extends BaseActivity
{

    CheckBox        protectCheckBox;

    // 一些网络请求会用到的request
    private BaseRequest unusedRequest = null;
    /**
     * Kept in fields so that onDestroy can remove their response listeners.
     */
    private BaseRequest              protectStatusRequest        = null;
    private ClosePwdProtectRequest   closeProtectRequest         = null;

    private TextView forgetPwdView;
    private View     dividerView;
    private View     modifyPwdView;

    private CheckBox fingerCheckBox;

    boolean          hasShortPwd                 = false;
    boolean          isOpenFingerprintPay        = false;
    boolean          canSetFingerprintPay        = false;

    /**
     * Stays -1 until computed in onCreate; onSwitchFinger recomputes it and branches on 1, 0 and
     * -1.
     */
    private int      fingerprintStatus           = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentViewWithTitle(R.layout.epaysdk_actv_wallet_pay_manager, "支付管理");

        forgetPwdView = (TextView) findViewById(R.id.tv_forget_pwd);
        dividerView = findViewById(R.id.v_divier1);
        modifyPwdView = findViewById(R.id.tv_modify_pwd);

        // These defaults apply only without an intent, showing the protection row unchecked; with
        // an intent, a missing extra reads as false, so the row is not made visible.
        boolean hasProtect = true;
        boolean isProtectPass = false;

        if (getIntent() != null)
        {
            hasShortPwd = getIntent().getBooleanExtra("WalletPayManagerActivity_hasShort", false);
            hasProtect = getIntent().getBooleanExtra("WalletPayManagerActivity_hasProtect", false);
            isProtectPass = getIntent().getBooleanExtra("WalletPayManagerActivity_isProtectPass", false);
            isOpenFingerprintPay = getIntent().getBooleanExtra("WalletPayManagerActivity_isOpenFingerprintPay", false);
            canSetFingerprintPay = getIntent().getBooleanExtra("WalletPayManagerActivity_isCanSetFingerprintPay", false);
        }

        // initProtectView assigns protectCheckBox, so it has to run before the checkbox state is
        // set.
        initProtectView(hasProtect);
        if(protectCheckBox != null)
            protectCheckBox.setChecked(isProtectPass);

        updateForgetPwdViews(hasShortPwd);

        fingerCheckBox = (CheckBox) findViewById(R.id.cb_finger_status);
        // 已开通或可开通指纹支付时展示指纹支付
        fingerprintStatus = SdkUtil.getFingerprintStatus(canSetFingerprintPay, this);
        // The row is shown when fingerprint pay is already on or the status is 0 or higher; for
        // example, with it off and status -1, the row is not made visible.
        initFingerprintView(isOpenFingerprintPay|| fingerprintStatus >= 0);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (protectStatusRequest != null)
            protectStatusRequest.removeResponseListener();
        if (closeProtectRequest != null)
            closeProtectRequest.removeResponseListener();
        if (unusedRequest != null)
            unusedRequest.removeResponseListener();
        // Resets the flow type, so a later flow does not inherit the 902, 903 or 905 set on this
        // screen.
        EpaySdkConfig.logicType = -1;
    }

    /**
     * This only makes the protection row and tips visible; nothing here hides them, so the
     * layout's own visibility applies when hasProtect is false.
     */
    private void initProtectView(boolean hasProtect) {
        protectCheckBox = (CheckBox) findViewById(R.id.cb_gen_status);
        if (hasProtect)
        {
            findViewById(R.id.fl_close_gen).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_close_gen_tips).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a short password, the modify entry and its divider are hidden and the remaining
     * entry offers to set the password; with one, that entry offers forgotten-password reset.
     */
    private void updateForgetPwdViews(boolean hasShortPwd) {
        if (!hasShortPwd)
        {// 未设置过短登录密码
            dividerView.setVisibility(View.GONE);
            modifyPwdView.setVisibility(View.GONE);
            forgetPwdView.setText("设置手机支付密码");
        }
        else
        {
            dividerView.setVisibility(View.VISIBLE);
            modifyPwdView.setVisibility(View.VISIBLE);
            forgetPwdView.setText("忘记手机支付密码");
        }
    }

    private void initFingerprintView(boolean show) {

        if (show)
        {
            findViewById(R.id.fl_open_finger).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_open_finger_tips).setVisibility(View.VISIBLE);
            // The checkbox is synced only when the row is shown.
            fingerCheckBox.setChecked(isOpenFingerprintPay);
        }
    }

    /**
     * On success only the checkbox changes; the progress is dismissed only on failure.
     */
    public void onProtectResult(boolean isSuccess, String msg)
    {
        if(isSuccess)
            protectCheckBox.setChecked(true);
        else
            SdkUtil.dismissProgress(this);
    }

    public void onFingerprintResult(boolean isSuccess, String msg)
    {
        SdkUtil.dismissProgress(this);

        // The field follows the outcome, so after a failed switch back reports fingerprint pay as
        // off.
        isOpenFingerprintPay = isSuccess;
        fingerCheckBox.setChecked(isSuccess);
        if(!TextUtils.isEmpty(msg))
            ToastUtil.show(this, msg);
    }

    @Override
    public void back(View v)
    {
        Intent intent = new Intent();
        // The protection state is returned only while its checkbox is visible, whereas the
        // fingerprint state is always returned.
        if (protectCheckBox != null && protectCheckBox.getVisibility() == View.VISIBLE)
            intent.putExtra("WalletPayManagerActivity_isProtectPass", protectCheckBox.isChecked());
        intent.putExtra("WalletPayManagerActivity_isOpenFingerprintPay", isOpenFingerprintPay);
        setResult(Activity.RESULT_OK, intent);

        super.back(v);
    }

    /**
     *
     * 设置短登录密码成功
     */
    public void onEvent(PwdSetEvent event)
    {
        // Only a successful event switches the views to the has-password form and sets
        // hasShortPwd, which onSetorForgetPwd then reads.
        if (event.isSuccess)
        {// 设置密码成功后
            updateForgetPwdViews(true);
            hasShortPwd = true;
        }
    }

    @Override
    public void onEvent(String event)
    {

    }

    /**
     *
     * 密码验证结果
     */
    public void onEvent(PwdVerifyEvent event)
    {
        // Only a successful verification with scene 2 opens the fingerprint dialog; 2 is the value
        // onSwitchFinger passes to ShortPwdDialogFragment.
        if (event != null && event.scene == 2 && event.isSuccess)
        {
            SdkUtil.dismissProgress(this);
            FingerprintDialogFragment.open(this);
        }

    }

    /**
     * 修改登录密码
     */
    public void onModifyPwd(View v)
    {
        startActivity(new Intent(this, VerifyPwdActivity.class));
    }

    /**
     * 重置登录密码
     */
    public void onSetorForgetPwd(View v)
    {
        // 903 when a short password exists and 902 otherwise; PwdSetCallback reads these when
        // choosing the failure event's source.
        EpaySdkConfig.logicType = hasShortPwd ? 903 : 902;
        PwdFlowUtil.startSetOrForgetPwd(this, false);
    }

    /**
     * 打开或关闭指纹支付
     */
    public void onSwitchFinger(View v)
    {
        if(fingerCheckBox.isChecked())
        {
            ConfirmDialogFragment.newInstance(null, "确定暂停使用指纹支付", "closeFinger_confirm").show(getSupportFragmentManager(), "closeFinger_confirm");
        } else {
            // 指纹支付
            fingerprintStatus = SdkUtil.getFingerprintStatus(canSetFingerprintPay, this);
            // A non-negative status becomes -1 when FingerprintHelper reports not available; for
            // example, status 1 with isAvailable false takes the toast branch.
            if(fingerprintStatus >= 0)
                fingerprintStatus = new FingerprintHelper(this).isAvailable() ? fingerprintStatus : -1;
            // Status 1 opens the short-password dialog with 2, the scene that
            // onEvent(PwdVerifyEvent) checks before opening the fingerprint dialog.
            if(fingerprintStatus == 1)
            {
                ShortPwdDialogFragment.newInstance("shortPwd", null, 2).show(getSupportFragmentManager(), "shortPwd_validate");

            } else if (fingerprintStatus == 0)
            {
                SdkUtil.showFragment(WarmingDialogFragment.newInstance("请在系统设置中完成指纹设置，以便在示例支付中使用指纹支付"), "WarmingFragment", this);
            } else if (fingerprintStatus == -1)
            {
                // 无法设置指纹 提示
                ToastUtil.show(this, canSetFingerprintPay ? "本设备不支持指纹支付" : "商户不支持开启指纹支付");
            }
        }
    }

    /**
     * 切换密码保护状态
     */
    public void onSwitchGen(View v)
    {
        showLoading("请稍后");
        // Checked starts an open-protection status request answered by
        // PwdProtectStatusResponseListener; unchecked sets both the current and last logic type to
        // 905 and starts a close request.
        if (protectCheckBox.isChecked())// 打开密码保护
        {
            protectStatusRequest = new BaseRequest(true, false);
            showLoading("");
            protectStatusRequest.startRequest("open_pwd_protect_status.htm", new PwdProtectStatusResponseListener(this));
        }
        else
        {// 关闭密码保护
            showLoading("");
            EpaySdkConfig.logicType = 905;
            EpaySdkConfig.lastLogicType = 905;
            closeProtectRequest = new ClosePwdProtectRequest(this);
            closeProtectRequest.start();
        }
    }
}
