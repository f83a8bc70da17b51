/*
 * Holds one interstitial ad's unit id, native response, readiness state and pending flag.
 */
package com.youdao.sdk.nativeads;

public class YouDaoInterstitial {

    public enum InterstitialState {
        CUSTOM_EVENT_AD_READY,
        NOT_READY
    }

    public String adUnitId;
    public NativeResponse nativeResponse;
    boolean pending;
    public InterstitialState state;

}
