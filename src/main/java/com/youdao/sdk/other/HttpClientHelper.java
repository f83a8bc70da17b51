/*
 * Applies timeouts and the SDK's user agent to an Apache HttpClient.
 */
package com.youdao.sdk.other;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientHelper {
    /**
     * The same limit is used both for connecting and for waiting on data, so a read can take up to
     * millis after the connection is made.
     */
    public static void setTimeout(HttpClient client, int millis) {
        HttpConnectionParams.setConnectionTimeout(client.getParams(), millis);
        HttpConnectionParams.setSoTimeout(client.getParams(), millis);
    }

    public static void configure(HttpClient client, Context context) {
        // Uses the same user agent string as the rest of HttpUtil.
        HttpProtocolParams.setUserAgent(client.getParams(), HttpUtil.userAgent());
    }
}
