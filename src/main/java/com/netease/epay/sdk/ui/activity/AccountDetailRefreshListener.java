/*
 * Reacts to the swipe-to-refresh gesture on the account detail screen by setting the activity's
 * static pull-refresh flag and then reloading its data.
 */
package com.netease.epay.sdk.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新
 *
 */
class AccountDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{

    final AccountDetailActivity activity;

    AccountDetailRefreshListener(AccountDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        AccountDetailActivity.fromPullRefresh = true;
        this.activity.loadData();
    }
}
