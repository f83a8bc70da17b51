/*
 * Stand-in for the ad server side of the SDK: the request reaches no ad server and fills no ad.
 * Every request reports EMPTY_AD_RESPONSE to the network listener on the main thread.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.youdao.sdk.other.NativeEventListenerStub;
import com.youdao.sdk.other.NativeNetworkAdListener;

import java.lang.ref.WeakReference;

public class YouDaoNative {

    public static final YouDaoNativeEventListener EMPTY_EVENT_LISTENER = new NativeEventListenerStub();
    public static final YouDaoNativeEventListener defaultEventListener = EMPTY_EVENT_LISTENER;

    public WeakReference<Context> contextRef;
    public YouDaoNativeEventListener eventListener = EMPTY_EVENT_LISTENER;
    private final String adUnitId;
    private YouDaoNativeNetworkListener networkListener;

    public YouDaoNative(Context context, String adUnitId, YouDaoNativeNetworkListener networkListener) {
        this.contextRef = new WeakReference<Context>(context);
        this.adUnitId = adUnitId;
        this.networkListener = networkListener == null ? new NativeNetworkAdListener() : networkListener;
    }

    public final void requestAds(RequestParameters requestParameters, Integer adCount, String creativeIds) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                networkListener.onNativeAdFailed(NativeErrorCode.EMPTY_AD_RESPONSE);
            }
        });
    }

    public interface YouDaoNativeNetworkListener {
        void onNativeAdLoaded(NativeResponse nativeResponse);

        void onNativeAdFailed(NativeErrorCode errorCode);
    }

    public interface YouDaoNativeEventListener {
    }
}
