package com.youdao.sdk.other;

import android.os.SystemClock;

/**
 * A cached value with the uptime at which it was cached.
 */
public class CacheEntry<T> {
    public final T value;
    public final long timestamp;

    public CacheEntry(T value) {
        this.value = value;
        this.timestamp = SystemClock.uptimeMillis();
    }
}
