/*
 * Steps the YouDaoBrowserView's web view forward one page when the forward button is clicked.
 */
package com.youdao.sdk.other;

import android.view.View;
import android.webkit.WebView;

import com.youdao.sdk.common.YouDaoBrowserView;

public class ForwardClickListener implements View.OnClickListener {
    private final YouDaoBrowserView browserView;

    public ForwardClickListener(YouDaoBrowserView browserView) {
        this.browserView = browserView;
    }

    @Override
    public void onClick(View v) {
        WebView webView = YouDaoBrowserView.getWebView(browserView);
        // With no forward history the click does nothing.
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }
}
