/*
 * Receives the outcome of loading one native ad for a multi-native request. On success it wraps
 * the adapter in NativeAds built with the request's unit id, event listener and download options,
 * and gives it to the internal network listener, then to the app's ads listener. On failure it
 * calls the response's FAIL_URL.
 */
package com.youdao.sdk.other;

import android.content.Context;

import com.youdao.sdk.nativeads.CustomEventNative;
import com.youdao.sdk.nativeads.NativeAds;
import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.YouDaoMultiNative;

class CustomNativeEventListener implements CustomEventNative.CustomEventNativeListener {
    final MultiNativeRequestListener listener;
    private final AdDataSource response;

    CustomNativeEventListener(MultiNativeRequestListener listener, AdDataSource response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public final void onNativeAdLoaded(NativeAdAdapter adAdapter) {
        // If the context is gone, getContext returns null and the loaded ad is delivered to no
        // one.
        Context context = this.listener.multiNative.getContext();
        if (context != null) {
            NativeAds nativeAds = new NativeAds(context,
                    YouDaoMultiNative.getAdUnitId(this.listener.multiNative),
                    adAdapter,
                    YouDaoMultiNative.getEventListener(this.listener.multiNative),
                    YouDaoMultiNative.getDownloadOptions(this.listener.multiNative));
            // The internal network listener is called before the app's listener, with the same
            // NativeAds object.
            this.listener.multiNative.networkListener.onNativeAdsLoaded(nativeAds);
            YouDaoMultiNative.getAdsListener(this.listener.multiNative).onNativeAdsLoaded(nativeAds);
        }
    }

    @Override
    public final void onNativeAdFailed(NativeErrorCode errorCode) {
        this.listener.multiNative.trackUrl(this.response.getValue(AdDataKey.FAIL_URL));
    }
}
