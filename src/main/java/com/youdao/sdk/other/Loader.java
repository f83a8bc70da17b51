/*
 * Subclasses supply convert, which turns one response into a result. start runs every fetch on one
 * background thread with one shared client, then posts either onLoaded or onError to the main
 * looper.
 */
package com.youdao.sdk.other;

import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches a list of URLs on a background thread and hands the results, by URL, to its callback on
 * the main thread. A URL whose result cannot be made maps to null; a failed fetch fails the batch.
 */
public abstract class Loader<T> {
    public interface Callback<T> {
        void onLoaded(Map<String, T> results);

        void onError();
    }

    private final List<String> urls;
    private final Callback<T> callback;
    /**
     * A size limit for subclasses to apply in convert; this class does not read it.
     */
    protected final int maxImageSize;

    protected Loader(List<String> urls, Callback<T> callback, int maxImageSize) {
        // A null or empty list, or a null callback, is rejected when the loader is built, not when
        // it starts.
        if (urls == null || urls.isEmpty() || callback == null) {
            throw new IllegalArgumentException("Urls and callback cannot be empty");
        }
        this.urls = urls;
        this.callback = callback;
        this.maxImageSize = maxImageSize;
    }

    /**
     * Runs on the background thread. Returning null stores null for the URL, while throwing fails
     * the whole batch.
     */
    protected abstract T convert(AdDataSource source);

    public final void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A HashMap keyed by URL, so a URL listed twice is fetched twice and the last
                // result is kept.
                final Map<String, T> results = new HashMap<String, T>();
                boolean failed = false;
                AndroidHttpClient client = HttpUtil.createHttpClient();
                try {
                    for (String url : urls) {
                        results.put(url, convert(new AdDataSource(client.execute(new org.apache.http.client.methods.HttpGet(url)))));
                    }
                } catch (Exception e) {
                    // The first exception ends the loop; results gathered so far are not
                    // delivered.
                    failed = true;
                } finally {
                    // The single client serves every URL and is closed once, after the loop.
                    client.close();
                }
                // Copied to a final local so the posted runnable can read it.
                final boolean error = failed;
                // Posting to the main looper makes both callbacks run on the main thread,
                // whichever thread called start.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (error) {
                            callback.onError();
                        } else {
                            callback.onLoaded(results);
                        }
                    }
                });
            }
        }).start();
    }
}
