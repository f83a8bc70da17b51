/*
 * Steps a YouDaoBrowser's web view forward one page on a click.
 */
package com.youdao.sdk.other;

import android.view.View;
import android.webkit.WebView;

import com.youdao.sdk.extra.common.YouDaoBrowser;

public class ForwardListener implements View.OnClickListener {
    private final YouDaoBrowser browser;

    public ForwardListener(YouDaoBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        WebView webView = YouDaoBrowser.getWebView(browser);
        // The click is ignored when there is no forward history.
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }
}
