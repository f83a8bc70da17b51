package com.youdao.sdk.other;

import com.youdao.sdk.nativeads.NativeResponse;

/**
 * Ties an ad's data back to the response that shows it.
 */
public class NativeAdCallback {
    final NativeResponse response;

    public NativeAdCallback(NativeResponse response) {
        this.response = response;
    }
}
