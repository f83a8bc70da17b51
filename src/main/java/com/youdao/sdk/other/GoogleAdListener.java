package com.youdao.sdk.other;

import com.google.android.gms.ads.AdListener;

/**
 * Passes the Google loader's load event on to the ad.
 */
public class GoogleAdListener extends AdListener {
    private final NativeAd2 ad;

    public GoogleAdListener(NativeAd2 ad) {
        this.ad = ad;
    }

    @Override
    public void onAdLoaded() {
        ad.onAdLoaded();
    }
}
