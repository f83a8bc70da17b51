/*
 * Network listener that ignores failures and destroys each ad response it receives.
 */
package com.youdao.sdk.other;

import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.YouDaoNative;

public class NativeNetworkAdListener implements YouDaoNative.YouDaoNativeNetworkListener {
    @Override
    public final void onNativeAdFailed(NativeErrorCode errorCode) {
    }

    /**
     * The response is destroyed right away and never shown.
     */
    @Override
    public final void onNativeAdLoaded(NativeResponse nativeResponse) {
        nativeResponse.destroy();
    }
}
