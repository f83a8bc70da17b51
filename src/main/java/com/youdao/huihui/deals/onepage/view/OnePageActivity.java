/*
 * Opens a URL in a full-screen web view: start puts the URL into the intent under "url", and
 * onCreate reads the same key back, so the two must change together.
 */
package com.youdao.huihui.deals.onepage.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * One-page screen: shows the page of the given URL in a web view.
 */
public class OnePageActivity extends Activity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, OnePageActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links clicked in the page load inside this view instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // Without a url extra, the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
