/*
 * Builds HTTP clients and requests that carry one user agent, and sends tracker URLs without
 * waiting for an answer.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.net.http.AndroidHttpClient;

import org.apache.http.client.methods.HttpGet;

/**
 * Plain GET requests of the SDK: trackers are fired and forgotten.
 */
public class HttpUtil {
    static String userAgent() {
        String agent = System.getProperty("http.agent");
        // The system's http.agent property when it is set, otherwise the fixed name "YouDaoSDK".
        return agent == null ? "YouDaoSDK" : agent;
    }

    public static HttpGet createGet(String url, Context context) {
        HttpGet get = new HttpGet(url);
        get.setHeader("User-Agent", userAgent());
        return get;
    }

    /**
     * Each call makes a new AndroidHttpClient that the caller must close.
     */
    public static AndroidHttpClient createHttpClient() {
        return AndroidHttpClient.newInstance(userAgent());
    }

    /** Requests the URL on a background thread and drops the answer. */
    public static void fireUrl(final String url, Context context) {
        // Null or empty URLs return before any thread is started.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        // Every call starts its own thread, so many trackers fired together run in parallel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AndroidHttpClient client = createHttpClient();
                try {
                    client.execute(new HttpGet(url));
                } catch (Exception e) {
                    // Failures are only logged at debug level; the caller is never told.
                    Logger.debug("Unable to fire " + url);
                } finally {
                    // Closed in finally so the client's connections are released even after a
                    // failure.
                    client.close();
                }
            }
        }).start();
    }

    public static void send(String url, Context context) {
        fireUrl(url, context);
    }
}
