/*
 * Shows the page named by the webview_url extra in a WebView. A loading dialog stays up until the
 * page finishes or fails, and the page title is copied into the header. It needs a non-empty
 * EpayHelper.orderId: without it the activity just finishes, and without a URL it cancels the
 * payment. Back clears the cached home data and reopens the loading screen, so ProgressActivity
 * queries payment methods again.
 */
package com.netease.epay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.util.JumpUtil;
import com.netease.epay.sdk.util.LogicUtil;

public class WebViewActivity extends SdkActivity{
    
    private RelativeLayout rlayRoot;
    private TextView tvTitle;
    private WebView webview;
    private LoadingFragment fragment;
    
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaysdk_actv_web_view);
        // finish() does not return, so setup stops here explicitly. A missing URL is handled again
        // further down.
        if(TextUtils.isEmpty(EpayHelper.orderId) || getIntent() == null){
            finish();
            return;
        }
        
        rlayRoot = (RelativeLayout)findViewById(R.id.rlay_epaysdk_webview_root);
        tvTitle = (TextView)findViewById(R.id.tv_epaysdk_webview_title);
        webview = (WebView)findViewById(R.id.wv_epaysdk_webview);
        
        FragmentManager fm = getSupportFragmentManager();    
        fragment = new LoadingFragment();
        fragment.show(fm, "fragment_loading_webview"); 

        WebViewClient webClient = new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws if the
                // callback arrives after the activity has saved its state.
                fragment.dismissAllowingStateLoss();
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                fragment.dismissAllowingStateLoss();
            }
        };
        
        WebChromeClient chromeClient = new WebChromeClient(){ //主要是用于获取title
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        };
        
        webview.setWebChromeClient(chromeClient);
        webview.setWebViewClient(webClient);
        
        WebSettings webSettings = webview.getSettings();
        // JavaScript is on, but form data and passwords are not stored.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);

        // removeJavascriptInterface exists only from API level 11. The listed names are taken off
        // the page's JavaScript bridge.
        if(Build.VERSION.SDK_INT > 10){
            webview.removeJavascriptInterface("accessibility");
            webview.removeJavascriptInterface("accessibilityTraversal");
            if(Build.VERSION.SDK_INT < 17){
                webview.removeJavascriptInterface("searchBoxJavaBridge_"); //for Android3.0-Android4.1
            }
        }
        
        Intent intent = getIntent();
        if(intent != null && !TextUtils.isEmpty(intent.getStringExtra("webview_url"))){
            String url = intent.getStringExtra("webview_url");
            webview.loadUrl(url);
        }else{
            // cancelPay also finishes this activity, so no page is left loading.
            LogicUtil.cancelPay(this, "-100", "\u7528\u6237\u624b\u52a8\u9000\u51fa\u652f\u4ed8");
        }
    }
    
    @Override
    public void onDestroy() {
        // The null checks cover the early finish in onCreate, where these fields are never set.
        // The WebView is destroyed before super.onDestroy.
        if(rlayRoot != null){
            rlayRoot.removeAllViews();
        }
        if(webview != null){
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
        // Cleared first so that the relaunched ProgressActivity requests payment methods instead
        // of reusing the old reply.
        EpayHelper.homeData = null;
        JumpUtil.gotoLoading(this);
        finish();
    }
}
