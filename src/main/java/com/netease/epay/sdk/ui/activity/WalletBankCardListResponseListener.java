/*
 * Handles the card list reply on the wallet card list screen: it hides loading, then either hands
 * the cards to the adapter and refreshes the list, or toasts the description on failure.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.net.CardListResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.util.ToastUtil;

class WalletBankCardListResponseListener extends IOnResponseListener
{

    final WalletBankCardListActivity activity;

    WalletBankCardListResponseListener(WalletBankCardListActivity walletBankCardListActivity)
    {
        super();
        activity = walletBankCardListActivity;
    }

    @Override
    public void response(String s)
    {
        activity.hideLoading();
        CardListResponse response = new CardListResponse(s);
        if(response.isSuccess())
        {
            activity.cardAdapter.setCards(response.cards);
            activity.cardAdapter.notifyDataSetChanged();
        } else
        {
            ToastUtil.show(activity, response.retDesc);
        }
        // Reset whatever the outcome, so the flag is false once any reply has been handled.
        activity.isRequesting = false;
    }
}
