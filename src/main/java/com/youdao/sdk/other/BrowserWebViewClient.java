/*
 * Handles page events for the in-app browser activity: it shows load errors as a toast, and sends
 * links that another app can open to that app, closing the browser. It also updates the back and
 * forward arrow drawables to match the WebView's history.
 */
package com.youdao.sdk.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.youdao.sdk.extra.common.YouDaoBrowser;

public class BrowserWebViewClient extends WebViewClient {
    final YouDaoBrowser browser;

    public BrowserWebViewClient(YouDaoBrowser activity) {
        this.browser = activity;
    }

    /**
     * The toast shows the WebView's error description after a fixed prefix.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(this.browser, "MoPubBrowser error: " + description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if ((null != url)) {
            Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Only URLs that AppInstallChecker accepts and that some activity can resolve leave
            // the browser. Returning true stops the WebView from loading them, and finishing the
            // browser removes it from the back stack.
            if (AppInstallChecker.isSupportedUrl(url) && AppInstallChecker.canHandle(browser, intent)) {
                browser.startActivity(intent);
                browser.finish();
                return true;
            }
        }
        // Returning false lets the WebView load the URL itself.
        return false;
    }

    // Invoked when the web page starts loading; disables the forward button.
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        YouDaoBrowser.getForwardButton(this.browser).setImageDrawable(Drawables.UNRIGHT_ARROW.createDrawable(this.browser));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // The arrows are chosen from the WebView's history once loading ends. This also re-enables
        // the forward arrow that onPageStarted greyed out when there is forward history.
        Drawable backArrow = view.canGoBack()
                ? Drawables.LEFT_ARROW.createDrawable(this.browser)
                : Drawables.UNLEFT_ARROW.createDrawable(this.browser);
        YouDaoBrowser.getBackButton(this.browser).setImageDrawable(backArrow);
        Drawable forwardArrow = view.canGoForward()
                ? Drawables.RIGHT_ARROW.createDrawable(this.browser)
                : Drawables.UNRIGHT_ARROW.createDrawable(this.browser);
        YouDaoBrowser.getForwardButton(this.browser).setImageDrawable(forwardArrow);
    }
}
