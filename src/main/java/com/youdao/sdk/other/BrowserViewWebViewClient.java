/*
 * Page client of YouDaoBrowserView. URLs that another app can open are started as intents instead
 * of loading; each page start records a load time and marks the forward arrow disabled; each
 * finish marks the view finished, sets both arrows from the history and runs the saved sniffer
 * script in the page.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youdao.sdk.common.YouDaoBrowser;
import com.youdao.sdk.common.YouDaoBrowserSniffer;
import com.youdao.sdk.common.YouDaoBrowserView;

/**
 * The page client of YouDaoBrowserView: hands app links to their apps, keeps the arrows in step
 * with the history, times the page for the sniffer and runs the saved tracking script on it.
 */
public class BrowserViewWebViewClient extends WebViewClient {
    private final YouDaoBrowserView browserView;
    private final YouDaoBrowserSniffer sniffer;

    public BrowserViewWebViewClient(YouDaoBrowserView browserView, YouDaoBrowserSniffer sniffer) {
        this.browserView = browserView;
        this.sniffer = sniffer;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Context context = YouDaoBrowserView.getViewContext(browserView);
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (AppInstallChecker.isSupportedUrl(url) && AppInstallChecker.canHandle(context, intent)) {
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The load time is reset on every page, but the sniffer's start time is set only while it
        // is still 0, so it measures from the first page.
        YouDaoBrowserView.setLoadStart(browserView, System.currentTimeMillis());
        if (sniffer.startTime == 0) {
            sniffer.startTime = System.currentTimeMillis();
        }
        // The forward arrow shows disabled while a page loads, as a new load drops forward
        // history.
        YouDaoBrowserView.getRightArrow(browserView).setImageDrawable(
                Drawables.UNRIGHT_ARROW.createDrawable(view.getContext()));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        YouDaoBrowserView.setFinished(browserView, true);
        Context context = view.getContext();
        // Arrows are set only after the load finishes, when canGoBack and canGoForward reflect the
        // new history.
        YouDaoBrowserView.getLeftArrow(browserView).setImageDrawable((view.canGoBack()
                ? Drawables.LEFT_ARROW : Drawables.UNLEFT_ARROW).createDrawable(context));
        YouDaoBrowserView.getRightArrow(browserView).setImageDrawable((view.canGoForward()
                ? Drawables.RIGHT_ARROW : Drawables.UNRIGHT_ARROW).createDrawable(context));
        String js = YouDaoBrowser.loadSnifferJs(context);
        // An empty saved script runs nothing.
        if (!StringUtil.isEmpty(js)) {
            view.loadUrl("javascript:" + js);
        }
    }
}
