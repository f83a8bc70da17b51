package com.youdao.sdk.other;

/**
 * Follows a click URL's redirects to where it ends.
 */
public class UrlResolver {
    public interface Callback {
        /** clickDestination: where the URL ends; url: the URL that was resolved. */
        void onResolved(String clickDestination, String url);

        void onFailed();
    }

    public static void resolve(String url, Callback callback) {
        TaskRunner.execute(new UrlResolveTask(callback), url);
    }
}
