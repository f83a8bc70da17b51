/*
 * Handles the old-password check. On success it closes this screen and starts setting a new
 * password. On failure it clears the entered digits, then shows a two-button confirm dialog for
 * codes 060006 and 060007 or a toast with the description for any other code.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.VerifyPwdResponse;
import com.netease.epay.sdk.ui.fragment.ConfirmDialogFragment;
import com.netease.epay.sdk.util.PwdFlowUtil;
import com.netease.epay.sdk.util.ToastUtil;

class VerifyPwdResponseListener extends IOnResponseListener
{
    final VerifyPwdActivity activity;

    VerifyPwdResponseListener(VerifyPwdActivity verifyPwdActivity, BaseActivity baseActivity)
    {
        super(baseActivity);
        this.activity = verifyPwdActivity;
    }

    @Override
    public void response(String s)
    {
        VerifyPwdResponse response = new VerifyPwdResponse(s);
        if (response.isSuccess())
        {
            activity.finish();
            PwdFlowUtil.startSetNewPwd(activity);
        } else
        {
            if ("060006".equals(response.retCode) || "060007".equals(response.retCode))
            {
                activity.pwdInputView.clearInput();
                ConfirmDialogFragment.newInstance(response.retCode, response.retDesc, "verifyPwd").show(activity.getSupportFragmentManager(), "twoButtonMsg");
                return;
            }

            // The input is cleared in both failure branches, so a retry starts empty.
            activity.pwdInputView.clearInput();
            ToastUtil.show(activity, response.retDesc);
        }
    }
}
