/*
 * Throws away loaded multi-native results: it destroys each response and sets the event listener
 * back to YouDaoNative.defaultEventListener.
 */
package com.youdao.sdk.other;

import com.youdao.sdk.nativeads.NativeAds;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.YouDaoMultiNative;
import com.youdao.sdk.nativeads.YouDaoNative;

public class MultiNativeAdsListener implements YouDaoMultiNative.YouDaoMultiNativeNetworkListener {
    @Override
    public final void onNativeAdsLoaded(NativeAds nativeAds) {
        // A null response list is skipped, but the event listener is reset in either case.
        if (nativeAds.nativeResponses != null) {
            for (NativeResponse nativeResponse : nativeAds.nativeResponses) {
                nativeResponse.destroy();
            }
        }
        nativeAds.eventListener = YouDaoNative.defaultEventListener;
    }
}
