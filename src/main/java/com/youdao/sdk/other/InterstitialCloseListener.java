/*
 * Close callback for a CloseableLayout that finishes the interstitial activity when its close
 * control fires.
 */
package com.youdao.sdk.other;

import com.youdao.sdk.nativeads.CloseableLayout;
import com.youdao.sdk.nativeads.YouDaoInterstitialActivity;

public class InterstitialCloseListener implements CloseableLayout.OnCloseListener {
    final YouDaoInterstitialActivity activity;

    public InterstitialCloseListener(YouDaoInterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        this.activity.finish();
    }
}
