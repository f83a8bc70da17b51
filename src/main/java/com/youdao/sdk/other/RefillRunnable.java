/*
 * A Runnable that asks the given cache to fill itself each time it runs, so a refill can be handed
 * to anything that runs Runnables.
 */
package com.youdao.sdk.other;

import com.youdao.sdk.nativeads.YouDaoCacheNative;

/**
 * Tops up the cache of a YouDaoCacheNative.
 */
public class RefillRunnable implements Runnable {
    private final YouDaoCacheNative cache;

    public RefillRunnable(YouDaoCacheNative cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.fillCache();
    }
}
