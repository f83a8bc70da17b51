/*
 * Handles the account detail reply. It stops the refresh spinner if it is showing and parses the
 * text into an AccountDetailResponse. On success it fills the screen and copies the password and
 * fingerprint flags into the activity; otherwise it shows the server's description as a toast.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.net.AccountDetailResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.util.ToastUtil;

class AccountDetailResponseListener extends IOnResponseListener
{
    final AccountDetailActivity activity;

    @Override
    public void response(String s)
    {
        if (this.activity.swipeRefreshLayout.a)
            this.activity.swipeRefreshLayout.setRefreshing(false);
        AccountDetailResponse response = new AccountDetailResponse(s);
        if (response.isSuccess())
        {
            activity.showAccountInfo(response.balance.total.toString(), response.accountName, response.mobile, response.cardCount, response.balance.available);
            // Either a short password or a pay password counts as having one, so the flag is true
            // if at least one of the two is set.
            activity.hasShortPwd = response.hasShortPwd || response.hasPayPwd;
            activity.hasPwdProtect = response.hasPwdProtect;
            activity.isPwdProtectOpen = response.isPwdProtectOpen;
            activity.isOpenFingerprintPay = response.isOpenFingerprintPay;
            activity.canSetFingerprintPay = response.canSetFingerprintPay;
        } else
        {
            ToastUtil.show(this.activity, response.retDesc);
        }
    }

    AccountDetailResponseListener(AccountDetailActivity accountDetailActivity)
    {
        super();
        activity = accountDetailActivity;
    }
}
