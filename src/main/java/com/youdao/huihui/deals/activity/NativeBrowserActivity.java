/*
 * Shows the page named by the EXTRA_URL extra in a JavaScript-enabled WebView, with EXTRA_TITLE as
 * the header text. Link navigation stays inside the same WebView, the progress bar hides once a
 * page finishes, and back walks the WebView history before closing the screen.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youdao.huihui.deals.R;

import unnamed.Logger;
import unnamed.ToastUtils;

/**
 * Shows a web page inside the app.
 */

public class NativeBrowserActivity extends Activity {
    private WebView webView;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private String  url;
    /**
     * Loads every navigated link in this WebView and returns true so the system never hands it to
     * another app; each URL is also logged.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            Logger.error("shouldOverrideUrlLoading:"+url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden on the first finished page and not shown again for later navigation.
            progressBar.setVisibility(View.GONE);
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_browser);
        backButton = (ImageView)findViewById(R.id.title_btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView)findViewById(R.id.title_text);
        progressBar = (ProgressBar)findViewById(R.id.action_browse_progress);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String title = extras.getString("EXTRA_TITLE");
            titleView.setText(title);
        }
        webView = (WebView) findViewById(R.id.native_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        // Shown before loading starts; with no URL nothing ever finishes, so it stays visible
        // alongside the error toast.
        progressBar.setVisibility(View.VISIBLE);
        // 从intent中取出url并且加载到屏幕中
        extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("EXTRA_URL");
        }
        if (url != null) {
            webView.loadUrl(url);
        } else {
            ToastUtils.showMessage("url错误");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        boolean loaded = false;
        // Back steps through page history first; only with no history left does the activity
        // close.
        if (webView.canGoBack()) {
            webView.goBack();
            loaded = true;
        }
        if (!loaded) {
            super.onBackPressed();
        }
    }
}
