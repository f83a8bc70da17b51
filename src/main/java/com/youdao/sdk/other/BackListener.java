/*
 * Back button of YouDaoBrowser: steps its WebView one page back in history, and does nothing when
 * there is no earlier page.
 */
package com.youdao.sdk.other;

import android.view.View;
import android.webkit.WebView;

import com.youdao.sdk.extra.common.YouDaoBrowser;

public class BackListener implements View.OnClickListener {
    private final YouDaoBrowser browser;

    public BackListener(YouDaoBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        WebView webView = YouDaoBrowser.getWebView(browser);
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }
}
