/*
 * Back button of YouDaoBrowserView: steps its WebView one page back in history, and does nothing
 * when there is no earlier page.
 */
package com.youdao.sdk.other;

import android.view.View;
import android.webkit.WebView;

import com.youdao.sdk.common.YouDaoBrowserView;

public class BackClickListener implements View.OnClickListener {
    private final YouDaoBrowserView browserView;

    public BackClickListener(YouDaoBrowserView browserView) {
        this.browserView = browserView;
    }

    @Override
    public void onClick(View v) {
        WebView webView = YouDaoBrowserView.getWebView(browserView);
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }
}
