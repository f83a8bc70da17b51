/*
 * Watches the in-app browser's web view for its BrowserActivity. Links the activity handles itself
 * are kept from the view. Each page start checks the network and records the url. The progress
 * indicator is hidden half a second after a page finishes, unless a newer load has begun by then.
 * pageLoaded is the flag shared between the load callbacks and that delayed hide task. Requests to
 * huihui urls post a network check to the UI thread.
 */
package com.youdao.huihui.deals.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.Logger;
import unnamed.StringUtils;

final class BrowserPageClient extends WebViewClient {
    final BrowserActivity browserActivity;
    /**
     * True when no load is in progress. Cleared when a navigation or page starts, and set again
     * when one finishes.
     */
    boolean pageLoaded = true;

    BrowserPageClient(final BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Returning true stops the web view from loading the url and leaves it to the activity.
        if (browserActivity.shouldOpenUrl(url)) {
            return true;
        }
        // Clears the flag and returns false in one step, so the web view loads the url itself and
        // any pending hide task sees a load under way.
        return pageLoaded = false;
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        Logger.debug("BrowserActivity onPageStarted url: " + url);
        browserActivity.checkNetworkAndShowError();
        super.onPageStarted(view, url, favicon);
        browserActivity.recordUrl(url);
        // Cleared on every start, so a hide task posted by the previous page that runs after this
        // point keeps the progress shown.
        pageLoaded = false;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        pageLoaded = true;
        // The 500 ms delay lets a redirect that starts right after this finish clear pageLoaded
        // first, so the progress does not flash off between the two pages. The task is posted on
        // the activity's static web view.
        BrowserActivity.webView.postDelayed(new HideProgressWhenLoaded(this), 500L);
    }

    @TargetApi(11)
    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        Logger.error("dev", "shouldInterceptRequest:" + url);
        if (StringUtils.isHuihuiUrl(url)) {
            // This callback can run on a web view worker thread, so the check is handed to the UI
            // thread.
            browserActivity.runOnUiThread(new CheckNetworkOnHuihuiRequest(this));
        }
        return super.shouldInterceptRequest(view, url);
    }

    static final class HideProgressWhenLoaded implements Runnable {
        final BrowserPageClient pageClient;

        HideProgressWhenLoaded(final BrowserPageClient pageClient) {
            this.pageClient = pageClient;
        }

        @Override
        public final void run() {
            // Reads the flag when the task runs, not when it was posted.
            if (pageClient.pageLoaded) {
                pageClient.browserActivity.hideProgress();
            }
        }
    }

    static final class CheckNetworkOnHuihuiRequest implements Runnable {
        final BrowserPageClient pageClient;

        CheckNetworkOnHuihuiRequest(final BrowserPageClient pageClient) {
            this.pageClient = pageClient;
        }

        @Override
        public final void run() {
            pageClient.browserActivity.checkNetworkAndShowError();
        }
    }
}
