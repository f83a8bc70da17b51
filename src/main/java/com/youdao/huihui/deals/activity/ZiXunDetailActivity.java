/*
 * Shows one detail page in a WebView. onCreate reads the "url" extra and starts RelatedItemsTask,
 * and its result comes back through onResult, which stores the ItemList and loads that item's url.
 * When the page finishes, the WebViewClient fills the title and the collect button state from the
 * stored item and hides the progress view. The callbacks share detailInfo and collected, and a
 * page only starts loading after onResult has set detailInfo. onClick sends the collect button to
 * toggleCollection, and a login-required reply there leads through LoginActivity back into a
 * retry.
 */
package com.youdao.huihui.deals.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.widget.SocialShareMenuPopup;

import unnamed.BaseGestureActivity;
import unnamed.ItemList;
import unnamed.NetworkTask;
import unnamed.RelatedItemsTask;
import unnamed.CancelZixunTask;
import unnamed.FollowZixunTask;
import unnamed.Analytics;
import unnamed.ToastUtils;

public class ZiXunDetailActivity extends BaseGestureActivity
        implements View.OnClickListener, NetworkTask.TaskCallback {
    private ItemList detailInfo;
    private String detailUrl;
    /**
     * Collected state of the current item. It starts from the loaded item's hasMore flag and
     * changes only after a follow or cancel request succeeds.
     */
    private boolean collected = false;
    private ImageView backButton;
    private ImageView shareButton;
    private ImageView collectButton;
    private TextView titleText;
    private WebView webView;
    private LinearLayout progressContainer;

    /**
     * Read from the launching intent's "url" extra and given to RelatedItemsTask; the WebView
     * shows detailInfo.url instead.
     */
    private String url;

    private Context context;

    private SocialShareMenuPopup sharePopup;

    @Override
    public void onResult(Object o) {
        // Callback for the RelatedItemsTask started in onCreate. A null result leaves detailInfo
        // null, so share and collect do nothing, and the progress view stays visible because no
        // page is ever loaded.
        ItemList result = (ItemList) o;
        if (result == null) ToastUtils.showMessage("网络错误");
        else {
            detailInfo = result;
            // The item's hasMore field is used as the collected flag.
            collected = detailInfo.hasMore;
            detailUrl = detailInfo.url;
            webView.loadUrl(detailUrl);
        }
    }

    @Override
    @TargetApi(11)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.onEventWithParam("zixun_detail", "1", "pv");
        Intent i = getIntent();
        context = this;
        url = i.getStringExtra("url");

        setContentView(R.layout.activity_zixun_detail);

        webView = (WebView) findViewById(R.id.detail_webview);
        backButton = (ImageView) findViewById(R.id.title_btn_back);
        shareButton = (ImageView) findViewById(R.id.title_btn_share);
        collectButton = (ImageView) findViewById(R.id.title_btn_right);
        titleText = (TextView) findViewById(R.id.title_text);
        progressContainer = (LinearLayout) findViewById(R.id.progress_container);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);

        webView.setWebViewClient(webViewClient);

        // The task's result arrives in onResult; the progress view shown next is hidden only in
        // onPageFinished.
        new RelatedItemsTask(url, this).execute();

        progressContainer.setVisibility(View.VISIBLE);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // detailInfo is non-null here, because the only loadUrl call happens in onResult after
            // detailInfo is assigned.
            titleText.setText(detailInfo.title);
            collectButton.setSelected(collected);
            progressContainer.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


    };

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids other than the three title buttons are ignored.
        switch (v.getId()) {
            case R.id.title_btn_back:
                finish();
                break;
            case R.id.title_btn_right:
                toggleCollection();
                break;
            case R.id.title_btn_share:
                // details are not loaded yet
                if (detailInfo == null) {
                    break;
                }
                sharePopup = SocialShareMenuPopup.getInstance();
                // Passes the loaded item's nextPage, title, summary and imageUrl to the share
                // popup.
                sharePopup.showSimpleShareMenu(((Activity) context), detailInfo.nextPage, detailInfo.title,
                        detailInfo.summary, detailInfo.imageUrl);
                sharePopup.show();
                break;
        }
    }

    /**
     * Does nothing until detailInfo is loaded. It sends the item id as a string (id 42 becomes
     * "42") to CancelZixunTask when collected and to FollowZixunTask otherwise. The button and the
     * flag change only in the task callback, after success.
     */
    private void toggleCollection() {
        if (detailInfo != null) {
            if (collected) {
                Analytics.onEventWithParam("zixun_detail", "1", "uncollection");
                new CancelZixunTask("" + detailInfo.id, new NetworkTask.TaskCallback() {
                    @Override
                    public void onResult(Object o) {
                        ResponseStatus result = (ResponseStatus) o;
                        if (result.isSucceed()) {
                            collectButton.setSelected(false);
                            collected = false;
                            ToastUtils.showMessage("已取消收藏");
                        } else {
                            ToastUtils.showMessage(result.getMessage());
                        }
                    }
                }).execute();
            } else {
                Analytics.onEventWithParam("zixun_detail", "1", "collection");
                new FollowZixunTask("" + detailInfo.id, new NetworkTask.TaskCallback() {
                    @Override
                    public void onResult(Object o) {
                        ResponseStatus result = (ResponseStatus) o;
                        if (result.isSucceed()) {
                            collectButton.setSelected(true);
                            collected = true;
                            ToastUtils.showMessage("已收藏");
                        } else if ("30401".equals(result.getErrorCode())) {
                            ToastUtils.showMessage("请先登录");
                            Intent i = new Intent(context, LoginActivity.class);
                            startActivityForResult(i, 0);
                        }
                    }
                }).execute();
            }
        }
    }

    // for collection after login
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the login started from the follow callback. collected is still
        // false at this point, so toggleCollection sends the follow request again.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            toggleCollection();
        }
    }
}
