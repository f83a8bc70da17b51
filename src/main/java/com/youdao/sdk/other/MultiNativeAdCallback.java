package com.youdao.sdk.other;

import com.youdao.sdk.nativeads.NativeResponse;

/**
 * The callback of a response built from a multi-ad answer.
 */
public class MultiNativeAdCallback extends NativeAdCallback {
    public MultiNativeAdCallback(NativeResponse response) {
        super(response);
    }
}
