/*
 * Browser activity for app-download pages: a top toolbar with a back button and title text sits
 * above a web view that loads the "appUrl" extra. launch passes that URL together with the click
 * URL and the ad's raw destination URL. onCreate finishes at once when appUrl is empty; otherwise
 * it gives page script a JsBridge holding the other two URLs. Back and title taps go to listener
 * classes that receive this activity. Pause, resume and destroy manage cookie syncing and release
 * the web view.
 */
package com.youdao.sdk.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.other.Drawables;
import com.youdao.sdk.other.NativeBrowserBackListener;
import com.youdao.sdk.other.NativeBrowserChromeClient;
import com.youdao.sdk.other.NativeBrowserTitleListener;
import com.youdao.sdk.other.NativeBrowserWebViewClient;

import java.util.Map;

public class YouDaoNativeBrowser extends Activity {
    /**
     * the nativeData
     */
    private Map<String, Object> nativeData;
    /**
     * the browser back button
     */
    private ImageButton backButton;
    /**
     * the browser title view
     */
    private TextView titleView;
    /**
     * the web view
     */
    private WebView webView;

    /**
     * Launch
     */
    public static void launch(Context context, String url, NativeResponse response) {
        // The title extra starts as the fixed default text and is replaced by the ad's title when
        // that is non-null.
        Intent intent = new Intent(context, YouDaoNativeBrowser.class);
        intent.putExtra("title", "应用下载");
        intent.putExtra("URL", url);
        intent.putExtra("RAW_URL", response.getClickDestinationUrl());
        // appUrl comes from the response's extras; onCreate closes the activity when it is missing
        // or empty.
        intent.putExtra("appUrl", (String) response.getExtra("appUrl"));
        if(response != null){
            String title = response.getTitle();
            if(title != null){
                intent.putExtra("title", title);
            }
        }
        // Needed when the caller's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window features are requested before setContentView, as the platform requires. The
        // no-title feature hides the window title bar, leaving only the custom toolbar.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setResult(RESULT_OK);

        this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

        LinearLayout containerLayout = new LinearLayout(this);
        containerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        containerLayout.setOrientation(LinearLayout.VERTICAL);


        // 浏览器最上侧工具区域
        RelativeLayout topContainerLayout = new RelativeLayout(this);
        topContainerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        containerLayout.addView(topContainerLayout);

        // The toolbar's id lets the web view's BELOW rule place the page under it.
        int toolbarId = 1;
        LinearLayout toolbarLayout = new LinearLayout(this);
        toolbarLayout.setId(toolbarId);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Here the toolbar is pinned to the top, unlike the bottom toolbar of YouDaoBrowserView.
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        toolbarLayout.setLayoutParams(param);
        toolbarLayout.setBackgroundDrawable(Drawables.BACKGROUND.createDrawable(this));
        topContainerLayout.addView(toolbarLayout);

        this.backButton = this.getImageButton(Drawables.THIN_LEFT_ARROW.createDrawable(this));
        this.titleView = this.getTextView();
        toolbarLayout.addView(this.backButton);
        toolbarLayout.addView(this.titleView);

        this.webView = new WebView(this);
        RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewParam.addRule(RelativeLayout.BELOW, toolbarId);
        this.webView.setLayoutParams(viewParam);
        topContainerLayout.addView(this.webView);
        this.setContentView(containerLayout);

        // -------------------------------Init Param-------------------------------------
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        // The page shown is the appUrl extra; "URL" and "RAW_URL" go only to the bridge.
        String appUrl = this.getIntent().getStringExtra("appUrl");
        if (TextUtils.isEmpty(appUrl)) {
            // Finishing here does not return early, so the listener and cookie setup below still
            // runs before onCreate ends.
            finish();
        } else {
            this.nativeData = (Map<String, Object>) this.getIntent().getSerializableExtra("native_data");

            String title = this.getIntent().getStringExtra("title");

            // Sets the activity title from the intent; the toolbar's text view is not touched
            // here.
            this.setTitle(title);

            this.webView.loadUrl(appUrl);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // The bridge is exposed as "youdaosdk" only on API 17 and later.
                this.webView.addJavascriptInterface(new JsBridge(this.getIntent().getStringExtra("URL"), this.getIntent().getStringExtra("RAW_URL")), "youdaosdk");
            }

            this.webView.setHorizontalScrollBarEnabled(false);
            this.webView.setVerticalScrollBarEnabled(false);

            this.webView.setWebViewClient(new NativeBrowserWebViewClient(this));
            this.webView.setWebChromeClient(new NativeBrowserChromeClient(this));
        }

        // Events
        this.backButton.setBackgroundColor(Color.TRANSPARENT);
        this.backButton.setOnClickListener(new NativeBrowserBackListener(this));

        this.titleView.setOnClickListener(new NativeBrowserTitleListener(this));

        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
    }

    /**
     * Builds the single-line title text with weight 1. Its width is the screen width minus 80
     * pixels, e.g. 1000 on a 1080-pixel-wide display. A colour of -1 is opaque white.
     */
    private TextView getTextView() {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        param.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(param);
        textView.setText("推荐应用");
        textView.setSingleLine(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        textView.setWidth(metrics.widthPixels - 80);
        textView.setTextColor(-1);
        return textView;
    }


    /**
     * Builds a button that shares the toolbar row with the title, vertically centred and weighted
     * 1.
     */
    private ImageButton getImageButton(Drawable imageDrawable) {
        ImageButton imageButton = new ImageButton(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        param.gravity = Gravity.CENTER_VERTICAL;
        imageButton.setLayoutParams(param);
        imageButton.setImageDrawable(imageDrawable);
        return imageButton;
    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view once the activity is gone.
        if (this.webView != null) {
            this.webView.destroy();
        }
    }


    /**
     * Holds the click URL and raw destination URL for page script. As an inner class, it reaches
     * the enclosing activity through browser().
     */
    @SuppressLint("JavascriptInterface")
    public class JsBridge {
        private String clickUrl;
        private String rawUrl;

        /**
         * Gives code outside the bridge static access to the enclosing activity and the click URL.
         */
        public static YouDaoNativeBrowser getBrowser(JsBridge bridge) {
            return bridge.browser();
        }

        public static String getClickUrl(JsBridge bridge) {
            return bridge.clickUrl;
        }

        public JsBridge(String clickUrl, String rawUrl) {
            this.clickUrl = clickUrl;
            this.rawUrl = rawUrl;
        }

        private YouDaoNativeBrowser browser() {
            return YouDaoNativeBrowser.this;
        }

    }


}
