/*
 * Handles the card list reply on the forgot-password home screen. It hides the loading view and,
 * on success, shows the cards in the list; with no cards it starts the no-card reset and closes
 * this screen. Code 060023 gets a message dialog, and any other error shows a toast and goes back.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.net.CardListResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.adapter.CardAdapter;
import com.netease.epay.sdk.ui.fragment.OnlyMsgDialogFragment;
import com.netease.epay.sdk.util.SdkUtil;
import com.netease.epay.sdk.util.ToastUtil;

class ForgetPwdHomeResponseListener extends IOnResponseListener
{

    final ForgetPwdHomeActivity activity;

    ForgetPwdHomeResponseListener(ForgetPwdHomeActivity forgetPwdHomeActivity)
    {
        super();
        activity = forgetPwdHomeActivity;
    }

    @Override
    public void response(String s)
    {
        activity.hideLoading();
        CardListResponse response = new CardListResponse(s);
        if (response.isSuccess())
        {
            // A null list and an empty list both take the no-card path.
            if (response.cards != null && response.cards.size() > 0)
            {
                ForgetPwdHomeActivity.access$5000(activity, true);
                activity.cardAdapter = new CardAdapter(activity, response.cards);
                activity.cardListView.setAdapter(activity.cardAdapter);
            } else
            {
                activity.startResetWithoutCard();
                activity.finish();
            }
        } else
        if ("060023".equals(response.retCode))
        {
            // The dialog keeps this screen open, unlike the toast branch below, which goes back.
            SdkUtil.showFragment(OnlyMsgDialogFragment.newInstance(response.retCode, response.retDesc), "onlyMsg", activity);
        } else
        {
            ToastUtil.show(activity, response.retDesc);
            activity.onBackPressed();
        }
    }
}
