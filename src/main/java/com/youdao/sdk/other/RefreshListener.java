/*
 * Reloads the page of the other browser class on click: each click asks that browser for its
 * WebView and reloads it.
 */
package com.youdao.sdk.other;

import android.view.View;
import android.webkit.WebView;

import com.youdao.sdk.extra.common.YouDaoBrowser;

public class RefreshListener implements View.OnClickListener {
    private final YouDaoBrowser browser;

    public RefreshListener(YouDaoBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        WebView webView = YouDaoBrowser.getWebView(browser);
        webView.reload();
    }
}
