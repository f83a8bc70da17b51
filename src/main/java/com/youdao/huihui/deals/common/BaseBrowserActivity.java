/*
 * Hosts a WebView browser screen that loads one URL taken from the launching intent, then keeps
 * the back button, the offline page and an action-bar progress spinner in step with the page's
 * navigation. Every load goes through loadCurrentUrl, which checks connectivity first and either
 * loads the URL or swaps the WebView for the network-error page. The WebViewClient feeds
 * navigation events back into the shared url field and the progress item, and offers handleUrl as
 * a hook for subclasses to swallow links. progressItem stays null until onCreateOptionsMenu runs,
 * so show and hide calls before that do nothing.
 */
package com.youdao.huihui.deals.common;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.youdao.huihui.deals.R;

import android.support.v4.view.MenuItemCompat;
import unnamed.ToastUtils;
import unnamed.AndroidUtils;
import unnamed.Logger;
import unnamed.Analytics;
import unnamed.LogHelper;
import unnamed.StringUtils;

public class BaseBrowserActivity extends UpActivity implements View.OnClickListener {
    private View networkErrorPage;

    private View backButton;

    private WebView webView;

    /**
     * Address the next loadCurrentUrl call will load; setUrl also overwrites it whenever the
     * WebView follows a link that handleUrl did not consume.
     */
    public String url;
    /**
     * Spinner action item found in onCreateOptionsMenu; null while the menu has not been built or
     * when the inflated menu lacks that item.
     */
    public MenuItem progressItem;

    /**
     * Subclasses may override this to supply their own layout, which must still contain the view
     * ids looked up in onCreate, or the listener calls there run on null.
     */
    public int getLayoutId() {
        return R.layout.activity_base_browser;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        networkErrorPage = findViewById(R.id.network_error_page);
        backButton = findViewById(R.id.btn_go_back);
        webView = (WebView) findViewById(R.id.browser_webview);
        AndroidUtils.configureWebView(webView);
        // webViewClient is set by a field initializer, so it already exists here even though it is
        // declared further down the class.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());

        showProgressItem();

        networkErrorPage.setOnClickListener(this);

        backButton.setOnClickListener(this);
        findViewById(R.id.btn_refresh_page).setOnClickListener(this);

        updateBackButton();

        // The URL comes from the EXTRA_URL extra first; an intent data URI, if present, then
        // replaces it, so a VIEW intent's address wins over the extra.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Logger.verbose("tyc extractLoadUrl",url);
            url = extras.getString("EXTRA_URL");
            Logger.verbose("tyc extractLoadUrl",url);
        }

        Uri uri = getIntent().getData();
        if (uri != null) {
            url = uri.toString();
        }

        loadCurrentUrl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_back: {
                Analytics.onEvent("browser_navigate_back");
                goBackIfPossible();
                break;
            }
            case R.id.btn_refresh_page: {
                Analytics.onEvent("browser_navigate_refresh");
                webView.reload();
                break;
            }

            // Tapping the offline page retries the load, which rechecks connectivity before
            // loading.
            case R.id.network_error_page: {
                loadCurrentUrl();
                break;
            }
        }

        // Runs after every button, since going back or reloading can change what history is left.
        updateBackButton();
    }

    /**
     * Returns true when the WebView had history to pop; onBackPressed closes the activity only
     * when this returns false.
     */
    private boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    public void setUrl(String loadUrl){
        Logger.verbose("tyc fatherStart", loadUrl);
        url = loadUrl;
    }

    /**
     * Hook called from shouldOverrideUrlLoading: returning true tells the WebView the link was
     * handled here, so it neither loads it nor records it in url. The default lets every link load
     * normally.
     */
    public boolean handleUrl(String url){
        return false;
    }

    private void updateBackButton() {
        backButton.setEnabled(webView.canGoBack());
    }

    /**
     * updateNetworkState returns true when offline, so the WebView is asked to load only when a
     * connection exists.
     */
    private void loadCurrentUrl() {
        if (!updateNetworkState()) {
            webView.loadUrl(url);
        }
    }

    /**
     * Returns true when there is no connection, after hiding the spinner and the WebView, showing
     * the error page and a toast; when connected it restores the WebView and spinner and returns
     * false.
     */
    private boolean updateNetworkState() {
        if (AndroidUtils.isNetworkConnected(this)) {
            showProgressItem();
            networkErrorPage.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            return false;
        } else {
            hideProgressItem();
            networkErrorPage.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            ToastUtils.showResource(this, Integer.valueOf(R.string.network_not_connected));
            return true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Debug-signed builds get a different menu, which carries the manual URL entry item
        // handled below.
        if (AndroidUtils.isDebugSigned((Context) this)) {
            getMenuInflater().inflate(R.menu.web_browser_debug, menu);
        } else {
            getMenuInflater().inflate(R.menu.web_browser, menu);
        }

        progressItem = menu.findItem(R.id.action_browse_progress);
        if (progressItem != null) {
            // Replaces the item's view with a small progress bar layout so it shows as a spinner.
            MenuItemCompat.setActionView(progressItem, R.layout.progress_bar_small);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle = true;
        switch (item.getItemId()) {
            // Handled here rather than left to UpActivity so the click is counted before
            // finishing.
            case android.R.id.home:
                Analytics.onEvent("browser_click_back");
                finish();
                break;

            case R.id.action_open_external:
                Analytics.onEvent("browser_navigate_open_external");
                String currentUrl = webView.getUrl();
                // Only addresses that StringUtils.isHttpUrl accepts are handed to an external
                // viewer; anything else does nothing.
                if (StringUtils.isHttpUrl(currentUrl)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl)));
                }
                break;

            case R.id.action_input_url: {
                // Checked again so the dialog opens only on debug-signed builds.
                if (AndroidUtils.isDebugSigned((Context) this)) {
                    final EditText editText = new EditText(this);
                    new AlertDialog.Builder(this).setTitle("输入url：").setView(editText)
                            .setPositiveButton("好了", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Editable e = editText.getText();
                                    if (e != null) {
                                        String url = e.toString();
                                        if (!StringUtils.isEmpty(url)) {
                                            if (!url.startsWith("http")) {
                                                url = "http://" + url;
                                            }
                                            openUrl(url);
                                        }
                                    }
                                }
                            }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).show();
                }
                break;
            }

            default:
                // Other items, including unknown ones, go up the chain to UpActivity.
                handle = super.onOptionsItemSelected(item);
        }
        return handle;
    }

    /**
     * Final, so subclasses cannot load a URL without the connectivity check in loadCurrentUrl.
     */
    public final void openUrl(String url) {
        this.url = url;
        loadCurrentUrl();
    }

    private WebViewClient webViewClient = new WebViewClient() {
        // False from the moment a load starts until onPageFinished; the delayed task reads it to
        // tell whether another load began in between.
        boolean pageFinished = true;
        long pageStartTime = 0;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
            Logger.debug("tyc shouldOverrideUrlLoading", loadUrl);
            if (handleUrl(loadUrl)) {
                return true;
            } else {
                // Records the followed link so a retry from the error page reloads it.
                setUrl(loadUrl);
                pageFinished = false;
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.debug("tyc onPageStarted", url);
            // Rechecks connectivity at every page start, so losing the network mid-browse swaps in
            // the error page.
            updateNetworkState();
            super.onPageStarted(view, url, favicon);
            pageFinished = false;
            updateBackButton();
            pageStartTime = System.currentTimeMillis();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.debug("tyc onPageFinished", url);
            super.onPageFinished(view, url);
            pageFinished = true;
            updateBackButton();

            // Hides the spinner 500 ms later only if pageFinished is still true, so a redirect
            // that starts a new page within that window keeps the spinner showing.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pageFinished) {
                        hideProgressItem();
                    }
                }
            },500);

            // Logs the outer url field next to the WebView's finished url; the two differ when
            // navigation happened without passing through setUrl.
            LogHelper.logNavigation(0, BaseBrowserActivity.this.url, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (StringUtils.isHuihuiUrl(url)) {
                BaseBrowserActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateNetworkState();
                    }
                });
            }

            return super.shouldInterceptRequest(view, url);
        }
    };

    @Override
    public void onBackPressed() {
        // Browser history is popped first; the activity closes only once there is nothing left to
        // go back to.
        boolean backedTo = goBackIfPossible();
        if (!backedTo) {
            super.onBackPressed();
        }
    }

    private void showProgressItem() {
        if (progressItem != null) {
            progressItem.setVisible(true);
        }
    }

    private void hideProgressItem() {
        if (progressItem != null) {
            progressItem.setVisible(false);
        }
    }

}
