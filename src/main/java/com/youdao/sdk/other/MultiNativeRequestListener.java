/*
 * Takes the HTTP result of a multi-native ad request and sorts it into error codes or hands it on
 * to the native ad loader. Only a 200 reply with a non-zero content length reaches the loader,
 * with a CustomNativeEventListener bound to this listener and the response.
 */
package com.youdao.sdk.other;

import android.content.Context;

import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.YouDaoMultiNative;

public class MultiNativeRequestListener implements HttpRequester.Listener {
    final YouDaoMultiNative multiNative;

    public MultiNativeRequestListener(YouDaoMultiNative multiNative) {
        this.multiNative = multiNative;
    }

    @Override
    public final void onResponse(String url, AdDataSource adDataSource) {
        // Checks run in order, so a 5xx such as 503 maps to SERVER_ERROR_RESPONSE_CODE before the
        // general check. Another non-200 such as 404 maps to UNEXPECTED_RESPONSE_CODE, and a 200
        // with zero length maps to EMPTY_AD_RESPONSE.
        if (adDataSource == null) {
            YouDaoMultiNative.getAdsListener(this.multiNative);
            NativeErrorCode code = NativeErrorCode.UNSPECIFIED;
        } else if (adDataSource.statusCode >= 500 && adDataSource.statusCode < 600) {
            YouDaoMultiNative.getAdsListener(this.multiNative);
            NativeErrorCode code = NativeErrorCode.SERVER_ERROR_RESPONSE_CODE;
        } else if (adDataSource.statusCode != 200) {
            YouDaoMultiNative.getAdsListener(this.multiNative);
            NativeErrorCode code = NativeErrorCode.UNEXPECTED_RESPONSE_CODE;
        } else if (adDataSource.contentLength == 0L) {
            YouDaoMultiNative.getAdsListener(this.multiNative);
            NativeErrorCode code = NativeErrorCode.EMPTY_AD_RESPONSE;
        } else {
            CustomNativeEventListener customNativeEventListener = new CustomNativeEventListener(this, adDataSource);
            Context context = this.multiNative.getContext();
            // Loading is skipped when the multi-native's context is null.
            if (context != null) {
                NativeAdLoader.loadNativeAd(context, YouDaoMultiNative.getLocalExtras(this.multiNative),
                        adDataSource, customNativeEventListener);
            }
        }
    }
}
