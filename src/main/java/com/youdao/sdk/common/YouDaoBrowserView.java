/*
 * Default browser view: a vertical layout whose relative container holds a bottom toolbar of back,
 * forward, refresh and close buttons, with a web view filling the space above it. The constructor
 * reads the ad fields and start URL from the hosting YouDaoBrowser's intent, loads the page, and
 * wires listener and client classes that receive this view and can reach its state through the
 * static accessors and setters. The sniffer is shared with the web view client, the close listener
 * and, on newer platforms, page script. Lifecycle calls from the activity destroy the web view and
 * start or stop cookie syncing.
 */
package com.youdao.sdk.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.youdao.sdk.other.BackClickListener;
import com.youdao.sdk.other.BrowserChromeClient;
import com.youdao.sdk.other.BrowserViewWebViewClient;
import com.youdao.sdk.other.CloseClickListener;
import com.youdao.sdk.other.Drawables;
import com.youdao.sdk.other.ForwardClickListener;
import com.youdao.sdk.other.RefreshClickListener;

public class YouDaoBrowserView extends LinearLayout implements YouDaoBrowser.Lifecycle {

    /**
     * The url
     */
    private String url;
    /**
     * The title
     */
    private String title;
    /**
     * The creative id
     */
    private String creativeId;
    /**
     * The unit id
     */
    private String unitId;
    /**
     * The bid id
     */
    private String bidId;
    /**
     * view context
     */
    private Context context;
    /**
     * The left arrow
     */
    private ImageButton leftArrow;
    /**
     * The right arrow
     */
    private ImageButton rightArrow;
    /**
     * The web view
     */
    private WebView webView;
    /**
     * The load start time
     */
    private long loadStart;

    /**
     * Changed only through setFinished and read through isFinished.
     */
    private boolean finished = false;
    private ImageButton refreshButton;
    private ImageButton closeButton;

    /**
     * These static accessors expose private state to code outside the class that is handed the
     * view as an argument.
     */
    public static Context getViewContext(YouDaoBrowserView view) {
        return view.context;
    }

    public static ImageButton getLeftArrow(YouDaoBrowserView view) {
        return view.leftArrow;
    }

    public static ImageButton getRightArrow(YouDaoBrowserView view) {
        return view.rightArrow;
    }

    public static WebView getWebView(YouDaoBrowserView view) {
        return view.webView;
    }

    public static String getTitle(YouDaoBrowserView view) {
        return view.title;
    }

    public static String getUrl(YouDaoBrowserView view) {
        return view.url;
    }

    public static String getCreativeId(YouDaoBrowserView view) {
        return view.creativeId;
    }

    public static String getUnitId(YouDaoBrowserView view) {
        return view.unitId;
    }

    public static String getBidId(YouDaoBrowserView view) {
        return view.bidId;
    }

    public static void setLoadStart(YouDaoBrowserView view, long loadStart) {
        view.loadStart = loadStart;
    }

    public static long getLoadStart(YouDaoBrowserView view) {
        return view.loadStart;
    }

    /**
     * context has to be the YouDaoBrowser activity, because its intent supplies the URL and ad
     * fields read below.
     */
    public YouDaoBrowserView(Context context, YouDaoBrowserSniffer sniffer) {
        super(context);
        this.context = context;
        this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        // 设置布局方向
        this.setOrientation(LinearLayout.VERTICAL);
        // -- 1. 主布局 - RelativeLayout
        RelativeLayout containerLayout = new RelativeLayout(context);
        containerLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        this.addView(containerLayout);

        // ---1. 工具栏
        int toolbarId = 1;
        LinearLayout toolbarLayout = new LinearLayout(context);
        // The id lets the web view's ABOVE rule refer to the toolbar; 1 only has to be unique
        // within the container.
        toolbarLayout.setId(toolbarId);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the toolbar to the bottom of the container.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        toolbarLayout.setLayoutParams(layoutParams);
        toolbarLayout.setBackgroundDrawable(Drawables.BACKGROUND.createDrawable(context));
        containerLayout.addView(toolbarLayout);

        // -----1.1 前进后退
        leftArrow = this.createButton(Drawables.LEFT_ARROW.createDrawable(context));
        rightArrow = this.createButton(Drawables.RIGHT_ARROW.createDrawable(context));
        refreshButton = this.createButton(Drawables.REFRESH.createDrawable(context));
        closeButton = this.createButton(Drawables.CLOSE.createDrawable(context));

        toolbarLayout.addView(leftArrow);
        toolbarLayout.addView(rightArrow);
        toolbarLayout.addView(refreshButton);
        toolbarLayout.addView(closeButton);

        // ---2. 网页呈现区域
        webView = new WebView(context);
        RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The web view is placed above the toolbar, so the page never covers the buttons.
        viewParam.addRule(RelativeLayout.ABOVE, toolbarId);
        webView.setLayoutParams(viewParam);
        containerLayout.addView(webView);

        // -- 后续处理
        Intent intent = ((YouDaoBrowser) context).getIntent();
        url = intent.getStringExtra("ad_native_url");
        title = intent.getStringExtra("ad_native_title");
        creativeId = intent.getStringExtra("ad_native_creative_id");
        unitId = intent.getStringExtra("ad_native_unitid");
        bidId = intent.getStringExtra("ad_bid_id");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        // Loads the "URL" extra, which is the address passed to launch, not the ad's destination
        // URL read above.
        webView.loadUrl(intent.getStringExtra("URL"));
        // The sniffer is exposed to page script as "sniffer" only on API 17 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(sniffer, "sniffer");
        }

        webView.setWebViewClient(new BrowserViewWebViewClient(this, sniffer));
        webView.setWebChromeClient(new BrowserChromeClient(this));
        // 事件监听
        leftArrow.setBackgroundColor(Color.TRANSPARENT);
        leftArrow.setOnClickListener(new BackClickListener(this));
        rightArrow.setBackgroundColor(Color.TRANSPARENT);
        rightArrow.setOnClickListener(new ForwardClickListener(this));
        refreshButton.setBackgroundColor(Color.TRANSPARENT);
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setOnClickListener(new CloseClickListener(this, sniffer));
        // createInstance must run before getInstance; syncing then stays on until pause stops it.
        CookieSyncManager.createInstance(this.context);
        CookieSyncManager.getInstance().startSync();
    }

    public static void setFinished(YouDaoBrowserView view, boolean finished) {
        view.finished = finished;
    }

    public static boolean isFinished(YouDaoBrowserView view) {
        return view.finished;
    }

    /**
     * Each button gets weight 1, so the four toolbar buttons split the spare width equally and sit
     * vertically centred.
     */
    private ImageButton createButton(Drawable imageButton) {
        ImageButton imageButton1 = new ImageButton(this.context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        param.gravity = Gravity.CENTER_VERTICAL;
        imageButton1.setLayoutParams(param);
        imageButton1.setImageDrawable(imageButton);
        return imageButton1;
    }

    @Override
    public final void destroy() {
        if (this.webView != null) {
            // Releases the web view's resources; the page cannot be used afterwards.
            this.webView.destroy();
        }
    }

    @Override
    public final void resume() {
        // Restarts the cookie syncing that pause stopped.
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    public final void pause() {
        // Stops cookie syncing while the activity is paused.
        CookieSyncManager.getInstance().stopSync();
    }
}
