/*
 * Receives YouDaoNative's results for a YouDaoCacheNative, updates the cache's request state and
 * passes the result on.
 */
package com.youdao.sdk.other;

import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.YouDaoCacheNative;
import com.youdao.sdk.nativeads.YouDaoNative;

/**
 * Hands the results of a YouDaoCacheNative's requests to its waiting listeners.
 */
public class NetworkListener implements YouDaoNative.YouDaoNativeNetworkListener {
    private final YouDaoCacheNative cache;

    public NetworkListener(YouDaoCacheNative cache) {
        this.cache = cache;
    }

    @Override
    public void onNativeAdLoaded(NativeResponse nativeResponse) {
        // The requesting flag is cleared and the success is counted before delivery, so whatever
        // delivery triggers already sees the updated state.
        cache.requesting = false;
        cache.loaded = true;
        cache.adCount++;
        // Records the creative id of every response that arrives.
        cache.creativeIds.addCreativeId(nativeResponse.creativeId);
        YouDaoCacheNative.deliverResponse(cache, nativeResponse);
    }

    @Override
    public void onNativeAdFailed(NativeErrorCode errorCode) {
        // A failure clears only the requesting flag; loaded and adCount keep their earlier values.
        cache.requesting = false;
        YouDaoCacheNative.deliverError(cache, errorCode);
    }
}
