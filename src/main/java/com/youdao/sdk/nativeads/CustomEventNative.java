/*
 * Base type for native ad sources. A subclass loads an ad from local and server extras and reports
 * either the loaded ad or an error code through the listener, and ImageListener reports the
 * outcome of image loading.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;

import com.youdao.sdk.other.NativeAdBase;

import java.util.Map;

public abstract class CustomEventNative
{
    public abstract void loadNativeAd( Context context, CustomEventNativeListener customEventNativeListener, Map<String, Object> localExtras, Map<String, String> serverExtras );

    public interface CustomEventNativeListener
    {
        public void onNativeAdLoaded( NativeAdBase nativeAd );

        public void onNativeAdFailed( NativeErrorCode errorCode );
    }

    public interface ImageListener
    {
        public void onImageLoaded();

        public void onImageFailed( NativeErrorCode errorCode );
    }
}
