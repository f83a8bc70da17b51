package com.youdao.sdk.other;

/**
 * A native ad that an outside ad network loads; onAdLoaded is called once it has.
 */
public abstract class NativeAd2 extends NativeAdBase {
    protected boolean clickHandled;
    protected boolean videoEnabled;

    public void onAdLoaded() {
    }
}
