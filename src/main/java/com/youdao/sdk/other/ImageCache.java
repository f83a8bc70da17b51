/*
 * Holds two memory caches keyed by URL, one of decoded bitmaps and one of raw bytes. They are
 * built by init; until then every get returns null and every put is dropped.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded ad images and their raw data, in memory, by URL.
 */
public class ImageCache {
    private static LruCache<String, Bitmap> bitmaps;
    private static LruCache<String, byte[]> data;

    /** Sizes the caches to an eighth of the app's memory, once. */
    public static synchronized void init(Context context) {
        if (bitmaps == null) {
            // maxMemory is in bytes: a 256 MB heap gives 32 MB per cache. Both caches get this
            // size, so together they may use a quarter of the heap.
            int size = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
            bitmaps = new LruCache<String, Bitmap>(size) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Measured in bytes, the same unit as the cache size above.
                    return value.getByteCount();
                }
            };
            data = new LruCache<String, byte[]>(size) {
                @Override
                protected int sizeOf(String key, byte[] value) {
                    // Raw data is also measured in bytes.
                    return value.length;
                }
            };
        }
    }

    /**
     * Null before init or when the URL has no bitmap cached.
     */
    public static Bitmap get(String key) {
        return bitmaps == null ? null : bitmaps.get(key);
    }

    public static void put(String key, Bitmap bitmap) {
        if (bitmaps != null) {
            bitmaps.put(key, bitmap);
        }
    }

    public static void putData(String key, byte[] bytes) {
        if (data != null) {
            data.put(key, bytes);
        }
    }
}
