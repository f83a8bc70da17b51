/*
 * Runs the hops off the main thread and reports back on it. doInBackground keeps the starting URL
 * in a field and returns the final URL or null. onPostExecute turns null into onFailed and
 * anything else into onResolved with the starting URL.
 */
package com.youdao.sdk.other;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Follows up to ten redirects of an http(s) URL; other URLs resolve to themselves.
 */
public class UrlResolveTask extends AsyncTask<String, Void, String> {
    private final UrlResolver.Callback callback;
    private String url;

    public UrlResolveTask(UrlResolver.Callback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... urls) {
        url = urls[0];
        String current = url;
        try {
            for (int i = 0; i < 10 && current != null && current.startsWith("http"); i++) {
                HttpURLConnection connection = (HttpURLConnection) new URL(current).openConnection();
                // Redirects are read by hand so that each Location can be counted and resolved.
                connection.setInstanceFollowRedirects(false);
                try {
                    int code = connection.getResponseCode();
                    String location = connection.getHeaderField("Location");
                    if (code < 300 || code >= 400 || location == null) {
                        break;
                    }
                    current = new URL(new URL(current), location).toString();
                } finally {
                    connection.disconnect();
                }
            }
            // After ten hops the tenth target is returned, even if it would redirect again.
            return current;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String resolved) {
        if (resolved == null) {
            callback.onFailed();
        } else {
            callback.onResolved(resolved, url);
        }
    }
}
