/*
 * Forwards the web view's loading progress to the app page.
 */
package com.youdao.sdk.other;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.youdao.sdk.common.YouDaoNativeBrowser;

/**
 * Shows the app page's loading progress.
 */
public class NativeBrowserChromeClient extends WebChromeClient {
    private final YouDaoNativeBrowser browser;

    public NativeBrowserChromeClient(YouDaoNativeBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // WebView reports 0 to 100 and the window progress bar takes 0 to 10000, so 50 becomes
        // 5000.
        browser.setProgress(progress * 100);
    }
}
