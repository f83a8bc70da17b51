/*
 * Routes links clicked on the app page. APK links become downloads that reuse the ad data of the
 * click URL's task, app-specific links go to an installed app, and any other link loads in the
 * page.
 */
package com.youdao.sdk.other;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youdao.sdk.common.YouDaoNativeBrowser;

/**
 * On the app page, an APK link starts the registered download and an app link opens its app.
 */
public class NativeBrowserWebViewClient extends WebViewClient {
    private final YouDaoNativeBrowser browser;

    public NativeBrowserWebViewClient(YouDaoNativeBrowser browser) {
        this.browser = browser;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The URL of the ad click that opened the page; its task supplies the ad data.
        String clickUrl = browser.getIntent().getStringExtra("URL");
        // An APK link is taken over only when the click URL has a registered task. Otherwise it
        // falls through to the checks below.
        if (AppInstallChecker.isApkUrl(url) && DownloadManager.getInstance().getTask(clickUrl) != null) {
            // The APK link is registered under its own URL, so it gets a separate task that shares
            // the click's ad data.
            DownloadManager.getInstance().download(browser,
                    url, DownloadManager.getInstance().getTask(clickUrl).adData);
            // Returning true stops the web view from loading the link itself.
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Only links of a supported kind that some installed activity can handle leave the web
        // view.
        if (AppInstallChecker.isSupportedUrl(url) && AppInstallChecker.canHandle(browser, intent)) {
            browser.startActivity(intent);
            return true;
        }
        // False lets the web view load the link as usual.
        return false;
    }
}
