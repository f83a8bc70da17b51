/*
 * A click listener that reloads a browser view's page: each click gets the view's WebView through
 * a static accessor and reloads it.
 */
package com.youdao.sdk.other;

import android.view.View;
import android.webkit.WebView;

import com.youdao.sdk.common.YouDaoBrowserView;

public class RefreshClickListener implements View.OnClickListener {
    private final YouDaoBrowserView browserView;

    public RefreshClickListener(YouDaoBrowserView browserView) {
        this.browserView = browserView;
    }

    @Override
    public void onClick(View v) {
        WebView webView = YouDaoBrowserView.getWebView(browserView);
        webView.reload();
    }
}
