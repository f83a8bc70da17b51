/*
 * Click listener that closes the interstitial activity on any click of the view it is attached to.
 */
package com.youdao.sdk.other;

import android.view.View;

import com.youdao.sdk.nativeads.YouDaoInterstitialActivity;

public class InterstitialClickListener implements View.OnClickListener {
    final YouDaoInterstitialActivity activity;

    public InterstitialClickListener(YouDaoInterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
