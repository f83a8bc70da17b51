/*
 * Shows a browser's load progress on its host activity: the title reads "Loading..." during a load
 * and becomes the page URL at completion.
 */
package com.youdao.sdk.other;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.youdao.sdk.common.YouDaoBrowserView;
import com.youdao.sdk.extra.common.YouDaoBrowser;

/**
 * Shows a browser's loading progress in its window title and progress bar.
 */
public class BrowserChromeClient extends WebChromeClient {
    private final Activity activity;

    public BrowserChromeClient(YouDaoBrowserView browserView) {
        // The browser view's context must be an Activity, or this cast throws.
        this.activity = (Activity) YouDaoBrowserView.getViewContext(browserView);
    }

    public BrowserChromeClient(YouDaoBrowser browser) {
        this.activity = browser;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        activity.setTitle("Loading...");
        // Activity progress runs 0 to 10000, so a percentage is scaled by 100: 50 becomes 5000.
        activity.setProgress(progress * 100);
        if (progress == 100) {
            activity.setTitle(view.getUrl());
        }
    }
}
