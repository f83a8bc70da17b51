package com.youdao.sdk.other;

import com.youdao.sdk.nativeads.CloseableLayout;

/**
 * Shows an interstitial's close button once its first seconds are over.
 */
public class DelayedHideTask implements Runnable {
    private final CloseableLayout layout;
    private final boolean interstitial;

    public DelayedHideTask(CloseableLayout layout, boolean interstitial) {
        this.layout = layout;
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        if (interstitial) {
            layout.setCloseVisible(true);
        }
    }
}
