/*
 * Loads one shopping list page from a JSON URL built from the "EXTRA_CHANNEL_AND_ID" extra and
 * shows it as a header (title, publisher and date, HTML intro), a list of items and a footer with
 * support, share and hot-comment views. loadData starts a ShoppingListPageTask with this activity
 * as callback, and onResult fills the views and stores the result in the shared page field. The
 * support, share and comment actions check page first and do nothing until a page has arrived.
 * onPause cancels running tasks, and onResume then either refreshes the shown list or restarts a
 * cancelled first load.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiComment;
import com.youdao.huihui.deals.data.HuiShopListItem;
import com.youdao.huihui.deals.data.HuiShoppingListPage;
import com.youdao.huihui.deals.widget.CommentView;
import com.youdao.huihui.deals.widget.CustomActionBar;
import com.youdao.huihui.deals.widget.SocialShareMenuPopup;
import com.youdao.huihui.deals.widget.SupportShareView;

import java.util.List;

import unnamed.AndroidUtils;
import unnamed.BaseGestureActivity;
import unnamed.Analytics;
import unnamed.AppConstants;
import unnamed.DateUtils;
import unnamed.Logger;
import unnamed.NetworkTask;
import unnamed.PushManager;
import unnamed.ShoppingListAdapter;
import unnamed.ShoppingListPageTask;
import unnamed.ShoppingListSupportTask;
import unnamed.ToastUtils;

/**
 * Shows one shopping list loaded as JSON. NetworkTask.TaskCallback delivers the loaded page to
 * onResult.
 */
public class ShoppingListActivity extends BaseGestureActivity implements NetworkTask.TaskCallback {

    private CustomActionBar actionBar;
    private LinearLayout progressContainer;

    /**
     * Built once in onCreate and reused by every load and by the resume refresh.
     */
    private String url;

    private ListView listView;
    private ShoppingListAdapter adapter;

    private View headerView;
    private View footerView;
    private View networkErrorView;

    private TextView titleView, authorTimeView, introView;
    SupportShareView shareView;//赞、分享
    private CommentView commentView;//热门评论展示栏

    /**
     * Holds the most recent first-time load; onResume checks whether it was cancelled to decide
     * whether to start it again.
     */
    private AsyncTask<Void, Void, HuiShoppingListPage> loadTask;
    AsyncTask<Object, Object, Object> supportTask;
    SocialShareMenuPopup sharePopup;//分享弹出框
    /**
     * Stays null until onResult receives a non-null page, so every action that reads it checks for
     * null first.
     */
    HuiShoppingListPage page;
    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list);

        Analytics.onEvent("pv_shopping_list");
        activity = this;
        Bundle extras = getIntent().getExtras();
        String channelAndId = extras != null ? extras.getString("EXTRA_CHANNEL_AND_ID") : null;
        // The extra's value goes between "/deals/goods_list/" and ".json" unchanged.
        url = AppConstants.baseUrl + "/deals/goods_list/" + channelAndId + ".json";

        setContentView(R.layout.activity_shopping_list);

        // init title bar
        actionBar = (CustomActionBar) findViewById(R.id.guide_title);
        actionBar.setTitle("购物清单");
        actionBar.setRightImg(R.drawable.selector_ic_content_pl);
        actionBar.showRightButton();
        actionBar.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openComments();
            }
        });

        listView = (ListView) findViewById(R.id.shopping_list);

        headerView = View.inflate(this, R.layout.activity_shopping_list_header, null);
        footerView = View.inflate(this, R.layout.activity_shopping_list_footer, null);
        // The header and footer are added before setAdapter is called in onResult, because older
        // ListView versions accept header views only before an adapter is set.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        titleView = (TextView) headerView.findViewById(R.id.qingdan_title);
        authorTimeView = (TextView) headerView.findViewById(R.id.qingdan_author_time);
        introView = (TextView) headerView.findViewById(R.id.qingdan_intro);

        shareView = (SupportShareView) footerView.findViewById(R.id.shopping_list_support_share_view);
        shareView.setSupportBtListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is marked as supported before the page check, so a tap before loading
                // still changes the button but sends no request.
                shareView.markSupported();
                if (page != null) {
                    supportTask = new ShoppingListSupportTask(ShoppingListActivity.this, page).execute();
                }

            }
        });
        shareView.setShareBtListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Analytics.onEvent("shopping_list_click_share");
                if (page != null) {
                    sharePopup = SocialShareMenuPopup.getInstance();

                    // The first item's image becomes the share picture; with an empty item list,
                    // null is passed instead.
                    sharePopup.showSimpleShareMenu((FragmentActivity) activity, "http://www.deals.example/qingdan/" + page.getId(),
                            page.getTitle(), page.getIntro(), page.getItems().isEmpty() ? null : ((HuiShopListItem) page.getItems().get(0)).getImage_url());
                    sharePopup.show();
                }

            }
        });
        //热门评论区域
        commentView = (CommentView) footerView.findViewById(R.id.shopping_list_comment_view);
        commentView.setShowCommentListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openComments();
            }
        });

        progressContainer = (LinearLayout) findViewById(R.id.progress_container);
        // Progress is shown right away; loadData hides it again at once when there is no network.
        showProgress();

        networkErrorView = findViewById(R.id.network_error_page);
        networkErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        PushManager.onResume(this);
        if (adapter != null) {
            // Once a page is displayed, results go to the adapter's refreshCallback instead of
            // onResult, so the header, footer and adapter are not rebuilt.
            new ShoppingListPageTask(url, adapter.refreshCallback).execute();
        } else if (loadTask != null && loadTask.isCancelled()) {
            loadData();
        }
    }

    @Override
    public void onPause() {
        // Cancelling here is what lets onResume detect a cancelled first load and retry it.
        AndroidUtils.cancelTask(loadTask);
        AndroidUtils.cancelTask(supportTask);
        super.onPause();
        PushManager.onPause(this);
    }

    final void loadData() {
        // When offline, no task starts: the progress is hidden, the tappable error view is shown
        // and a toast appears. When online, the progress is shown and the error view hidden before
        // the task begins.
        boolean error = !AndroidUtils.isNetworkConnected(this);
        if (!error) {
            showProgress();
            networkErrorView.setVisibility(View.GONE);
        } else {
            hideProgress();
            networkErrorView.setVisibility(View.VISIBLE);
            ToastUtils.showResource(this, R.string.network_not_connected);
        }

        if (!error) {
            loadTask = new ShoppingListPageTask(url, this).execute();
        }
    }

    @Override
    public final void onResult(Object result) {
        HuiShoppingListPage page = (HuiShoppingListPage) result;
        if (page != null) {
            // The page is stored before the title and items check, so a page that fails the check
            // can still be used by the support, share and comment actions.
            this.page = page;
            if (this.page.getTitle() == null || this.page.getItems() == null) {
                Logger.debug("result没有title");
                ToastUtils.showMessage(this, "获取数据失败！");
                // This early return skips the hideProgress at the end of the method, so the
                // progress is hidden here.
                hideProgress();
                return;
            }
            adapter = new ShoppingListAdapter(activity, this.page.getItems());
            titleView.setText(this.page.getTitle());
            authorTimeView.setText(this.page.getPublisher() + "  ·  " + DateUtils.toDateOnly(this.page.getPubtime()));
            introView.setText(Html.fromHtml(this.page.getIntro()));

            listView.setAdapter(adapter);

            updateCommentCount();

            // With zero comments the footer shows its empty state; otherwise it shows the hot
            // comments together with the total count.
            if (this.page.getComments_num() == 0) {
                commentView.showNoComments();
            } else {
                List<HuiComment> list = this.page.getHotComments();
                commentView.showHotComments(list, this.page.getComments_num());// 显示热门评论
            }
        }else {
            ToastUtils.showMessage(this, "获取数据失败！");
        }
        hideProgress();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The count label is refreshed each time the options menu is prepared, so it follows the
        // latest page.
        updateCommentCount();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void setupTouchListener() {
        // Swipe gestures are attached only to the network error view; a right swipe there opens
        // the comments when the device is online.
        networkErrorView.setOnTouchListener(this);
    }

    @Override
    public final void onSwipeRight() {
        if (!AndroidUtils.isNetworkConnected(this)) {
            ToastUtils.showResource(this, R.string.network_not_connected);
        } else {
            openComments();
        }
    }

    /**
     * Does nothing without a page. The id is passed as a string and the comment count as an int.
     */
    public final void openComments() {
        if (page != null) {
            Intent intent = new Intent(this, CommentActivity.class);
            intent.putExtra("extra_content_type", "goods_list");
            intent.putExtra("extra_content_id", page.getId() + "");
            intent.putExtra("extra_comment_number", page.getComments_num());
            startActivity(intent);
        }
    }
    /**
     * 更新评论数目
     */
    private void updateCommentCount() {
        String commentLabel;

        // Worked examples: no page gives "0", 42 comments give "42", and 1500 comments give
        // "999+".
        if (page == null) {
            commentLabel = "0";
        } else {
            commentLabel = page.getComments_num() + "";
            if (page.getComments_num() > 999) {
                commentLabel = "999+";
            }
        }
        actionBar.setCommentCount(commentLabel);
    }

    private void showProgress() {
        progressContainer.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressContainer.setVisibility(View.GONE);
    }
}
