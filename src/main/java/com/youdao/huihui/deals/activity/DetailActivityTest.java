/*
 * Shows one deal or shared article and the actions around it. onCreate builds a JSON request URL
 * from intent extras or from a deals/feed link path, then loadDetailData starts a detail task that
 * reports back through onResult. onResult fills the support count and hot comments, loads the
 * returned HTML into the WebView, and starts a chain of tasks: purchaseUrlCallback passes the
 * resolved purchase URL to PriceHistoryTask, and priceInfoCallback draws the price chart. The
 * WebView client sends link clicks to the comment, guide or browser activities. onPause cancels
 * all four tasks, and most handlers do nothing or fall back to zero until detailedData has been
 * set.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.common.UpActivity;
import com.youdao.huihui.deals.data.HuiComment;
import com.youdao.huihui.deals.data.HuiDetailedDataNew;
import com.youdao.huihui.deals.data.HuiPriceInfo;
import com.youdao.huihui.deals.widget.ListViewForScrollView;
import com.youdao.huihui.deals.widget.SocialShareMenuPopup;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CommentAdapter;
import unnamed.AndroidUtils;
import unnamed.DetailLoadTask;
import unnamed.EventLogger;
import unnamed.LinkLogger;
import unnamed.PageStats;
import unnamed.PriceChartUtils;
import unnamed.PriceHistoryTask;
import unnamed.ReadHistory;
import unnamed.StringUtils;
import unnamed.SupportTask;
import unnamed.ToastUtils;
import unnamed.UrlResolveTask;
import unnamed.UrlUtils;
import android.support.v4.view.MenuItemCompat;
import unnamed.NetworkTask;

public class DetailActivityTest extends UpActivity implements NetworkTask.TaskCallback<HuiDetailedDataNew> {

    /**
     * Checked in onResume: a cancelled detail task means onPause stopped the load, so it is
     * restarted.
     */
    private AsyncTask<Void, Integer, HuiDetailedDataNew> detailTask;
    /**
     * Resolves the encoded purchase URL. Its callback starts priceInfoTask, so the two tasks
     * always run one after the other.
     */
    private AsyncTask<Void, Integer, String> purchaseUrlTask;
    private AsyncTask<Void, Integer, HuiPriceInfo> priceInfoTask;
    private AsyncTask<Void, Integer, Void> supportTask;

    private SocialShareMenuPopup sharePopup;

    /**
     * Built once in onCreate and reused by every retry, from the error page or from onResume.
     */
    private String requestUrl;

    /**
     * Assigned only in onResult, and only when the result is not null.
     */
    private HuiDetailedDataNew detailedData;//当前页面详细信息

    private LinearLayout progressContainer;
    private WebView detailWebView;
    private View networkErrorPage;
    private Button supportButton;
    private TextView commentCountText;
    //-----price------
    private TextView priceText;

    private View detailToolbar;
    private XYPlot pricePlot;

    private LinearLayout buyButtonLayout;

    /**
     * The comment menu item's action view. It is null until onCreateOptionsMenu runs, which is why
     * updateCommentCount checks it.
     */
    private View commentMenuView;

    private TextView commentText;

    private Menu optionsMenu;//activity的menu

    private Animation zanAnimation;
    private ImageView zanAnimView;

    private CommentAdapter commentAdapter;
    private ListViewForScrollView commentListView;

    /**
     * The same object as this. It is kept so it can be cast to FragmentActivity for the share
     * popup.
     */
    private Activity currentActivity;



    /**
     * Returning true from shouldOverrideUrlLoading keeps the WebView from navigating by itself, so
     * every link is either dropped or opened in another activity.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Ignored URLs are swallowed, and nothing opens.
            if (StringUtils.isIgnoredUrl(url)) {
                return true;
            }

            //在详情页点击查看全部评论
            if (url.startsWith("http://app.shop.example/deals/comments")) {
                EventLogger.log("detail_click_web_comments");
                startCommentActivity();
                return true;
            }
            if (url.contains("shop.example/guide/")) {
                // The offset 6 skips "guide/" (5 letters plus the slash). Example:
                // ".../guide/abc?x=1" gives "abc?x=1", and cutting at the "?" keeps "abc".
                String guideStr = url.substring(url.indexOf("guide") + 6);
                if (guideStr.contains("?")) {
                    int queryStart = guideStr.indexOf("?");
                    guideStr = guideStr.substring(0, queryStart);
                }
                // The trimmed guide name is decoded before it is passed as the "guide" extra.
                guideStr = UrlUtils.decode(guideStr);

                Intent intent = new Intent(DetailActivityTest.this, GuideActivity.class);
                intent.putExtra("guide", guideStr);
                startActivity(intent);
            } else {
                // Any other link is logged together with the current page's URL and opened in the
                // in-app browser.
                EventLogger.log("detail_click_link");
                LinkLogger.logLinkClick(1, detailedData.getHtmlUrl(), url);
                Intent intent = new Intent(DetailActivityTest.this, BrowserActivity.class);
                intent.putExtra("EXTRA_URL", url);
                startActivity(intent);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the spinner when the page has loaded. onResult also hides it after 3 seconds.
            hideProgress();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    };
    /**
     * Second step of the price chain. The resolved URL is handed to PriceHistoryTask, whose result
     * goes to priceInfoCallback.
     */
    private NetworkTask.TaskCallback<String> purchaseUrlCallback = new NetworkTask.TaskCallback<String>() {
        @Override
        public void onResult(String url) {
            priceInfoTask = new PriceHistoryTask(priceInfoCallback, url).execute();
        }
    };

    /**
     * get detail data
     */
    @Override
    public void onResult(HuiDetailedDataNew data) {
        // A null result means the load failed: a toast, an error text in the WebView and a hidden
        // toolbar, with no purchase or price tasks started.
        if (data != null) {
            //没有购买链接时修改ActionBar标题
            if (StringUtils.isEmpty(data.getPurchaseUrl())) {
                getSupportActionBar().setTitle("晒物园");
            } else {
                // The toolbar and buy button are hidden in onCreate and shown again only when the
                // data has a purchase URL.
                detailToolbar.setVisibility(View.VISIBLE);
                buyButtonLayout.setVisibility(View.VISIBLE);
            }
            ReadHistory.getInstance().markRead(data.getId());
            detailedData = data;

            // Refreshes the menu badge now that detailedData is set. Before this it shows "0".
            updateCommentCount();
            // 点赞数量
            int supportCount = detailedData == null ? 0 : detailedData.getSupportsCount();
            supportButton.setText(supportCount + "赞");

            //评论
            if (detailedData.getCommentsCount() == 0) {
                // With zero comments both texts are hidden and the list never gets an adapter.
                commentCountText.setVisibility(View.GONE);
                commentText.setVisibility(View.GONE);
            } else {
                List<HuiComment> commentList = detailedData.getHotComments();
                commentAdapter.setComments(commentList);
                commentListView.setAdapter(commentAdapter);
                // For example, 25 comments gives "查看全部25条评论".
                commentCountText.setText("查看全部" + detailedData.getCommentsCount() + "条评论");
            }

            // 商家产品购买链接
            if (detailedData != null) {
                // The purchase URL is encoded before it is resolved, and priceInfoCallback later
                // reads priceText, which is looked up just below.
                String url = UrlUtils.encode(detailedData.getPurchaseUrl());
                purchaseUrlTask = new UrlResolveTask(purchaseUrlCallback, url).execute();
            }

            priceText = (TextView) findViewById(R.id.price_text);
            // The base URL makes relative links in the page resolve against the app host, so they
            // reach webViewClient as full URLs.
            detailWebView.loadDataWithBaseURL("http://app.shop.example", detailedData.getPage(), "text/html", "utf-8", null);


        } else {
            ToastUtils.showMessage(DetailActivityTest.this, "获取数据失败！");
            AndroidUtils.loadTextIntoWebView("获取数据失败！", detailWebView);
            detailToolbar.setVisibility(View.GONE);
        }
        // The progress view is hidden 3000 ms later whatever the outcome, which also covers a page
        // that never reports it has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        }, 3000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs one page view each time the activity is created.
        EventLogger.log("pv_detail");

        currentActivity = this;

        // process the parameters
        Bundle bundle = getIntent().getExtras();

        // defines the request params
        String channelAndId = null;
        Boolean isShared = false;
        // Extras give the channel/id path and whether the item is a shared article.
        if (bundle != null) {
            channelAndId = bundle.getString("EXTRA_CHANNEL_AND_ID");
            isShared = bundle.getBoolean("IS_SHARE");
        }

        // intent data with path deals/{id} or feed/{id}
        Uri uri = getIntent().getData();
        // A link path overrides the extras. ".../deals/123" becomes "deal/123", while
        // ".../feed/45" becomes "shared_article/45" and sets the shared flag. A path with fewer
        // than two segments keeps the extras.
        if (uri != null) {
            List<String> segments = uri.getPathSegments();
            if (segments != null && segments.size() >= 2) {
                if (segments.get(0).equals("deals")) {
                    channelAndId = "deal/" + segments.get(1);
                }
                if (segments.get(0).equals("feed")) {
                    channelAndId = "shared_article/" + segments.get(1);
                    isShared = true;
                }
            }
        }

        requestUrl = "http://app.shop.example/deals/" + channelAndId + ".json?with_detail=1";
        //晒物文章，修改detailActivity的title
        if (isShared) {
            getSupportActionBar().setTitle("晒物园");
        }
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_detail);
        detailToolbar = findViewById(R.id.detail_toolbar);
        buyButtonLayout = (LinearLayout) findViewById(R.id.btn_buy);
        supportButton = (Button) findViewById(R.id.btn_support);
        progressContainer = (LinearLayout) findViewById(R.id.progress_container);
        // The spinner shows at once. loadDetailData then keeps it or hides it if there is no
        // network.
        showProgress();
        detailWebView = (WebView) findViewById(R.id.detail_webview);
        // The client is installed before the first load, so every link goes through it.
        detailWebView.setWebViewClient(webViewClient);

        networkErrorPage = findViewById(R.id.network_error_page);
        // Tapping the error page retries the load with the same requestUrl.
        networkErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetailData();
            }
        });
        zanAnimView = (ImageView) findViewById(R.id.anim_zan_view);
        // Both stay hidden until onResult finds a purchase URL.
        detailToolbar.setVisibility(View.GONE);
        buyButtonLayout.setVisibility(View.GONE);
        loadDetailData();

        //评论
        commentListView = (ListViewForScrollView) findViewById(R.id.listview_in_detail_page);
        commentCountText = (TextView) findViewById(R.id.comment_count_textview);
        commentText = (TextView) findViewById(R.id.comment_text);
        // The adapter disables every row, so tapping a hot comment does nothing.
        commentAdapter = new CommentListAdapter(DetailActivityTest.this);

        ScrollView scrollView = (ScrollView) findViewById(R.id.detail_scroll_view);
        // Starts the page scrolled to the top.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStats.onPageResume(this);
        // Restarts only when a detail task exists and reports itself cancelled, as after onPause
        // stopped it mid-load. A missing task is not restarted here.
        if (detailTask != null && detailTask.isCancelled()) {
            loadDetailData();
        }
    }

    @Override
    protected void onPause() {
        // All four tasks are cancelled; onResume reloads the detail if its task was cancelled.
        AndroidUtils.cancelTask(detailTask);
        AndroidUtils.cancelTask(supportTask);
        AndroidUtils.cancelTask(purchaseUrlTask);
        AndroidUtils.cancelTask(priceInfoTask);
        super.onPause();
        // Page statistics are paired with onPageResume in onResume.
        PageStats.onPagePause(this);
    }


    @Override
    public final void attachTouchListener() {
        // Touches on the WebView and the error page go to the activity itself as the listener.
        detailWebView.setOnTouchListener(this);
        networkErrorPage.setOnTouchListener(this);
    }

    /**
     * Offline, it shows the error page and a toast and starts no task. Online, it shows the
     * spinner and WebView and starts a new DetailLoadTask whose result arrives in onResult. The
     * previous task is not cancelled here.
     */
    private void loadDetailData() {
        boolean isNetworkError = false;
        if (AndroidUtils.isNetworkConnected(this)) {
            showProgress();
            networkErrorPage.setVisibility(View.GONE);
            detailWebView.setVisibility(View.VISIBLE);
        } else {
            isNetworkError = true;
            hideProgress();
            networkErrorPage.setVisibility(View.VISIBLE);
            detailWebView.setVisibility(View.GONE);
            ToastUtils.showResource(this, R.string.network_not_connected);
        }
        if (!isNetworkError) {
            detailTask = new DetailLoadTask(requestUrl, this).execute();
        }
    }

    /*-------------------------------------菜单设置-------------------------------*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.detail, menu);
        // Kept, and the comment item's action view is taken from it so the badge can be updated
        // later.
        optionsMenu = menu;
        //评论
        MenuItem commentMenuItem = optionsMenu.findItem(R.id.action_comment);
        // A custom action view does not pass clicks to onOptionsItemSelected, so it gets its own
        // listener.
        commentMenuView = MenuItemCompat.getActionView(commentMenuItem);
        commentMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComments();
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The badge is refreshed each time the menu is prepared.
        updateCommentCount();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home/up button closes the activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by the menu, the comment count text and a left swipe. It logs the click, then opens
     * comments.
     */
    public final void openComments() {
        EventLogger.log("detail_click_comments");
        startCommentActivity();
    }

    private void startCommentActivity() {
        // Does nothing until the detail data has loaded. The content id is passed as a string and
        // the count as a number.
        if (detailedData != null) {
            Intent commentIntent = new Intent(DetailActivityTest.this, CommentActivity.class);
            commentIntent.putExtra("extra_content_type", detailedData.getContentType());
            commentIntent.putExtra("extra_content_id", String.valueOf(detailedData.getContentId()));
            commentIntent.putExtra("extra_comment_number", detailedData.getCommentsCount());
            startActivity(commentIntent);
        }
    }

    /**
     * With no data the badge shows "0条评论". With 1200 comments it shows "999+条评论". With 37 it uses
     * getCommentsCountString.
     */
    private void updateCommentCount() {
        String commentCount = "0";
        if (detailedData != null) {
            commentCount = detailedData.getCommentsCountString();
            if (detailedData.getCommentsCount() > 999) {
                commentCount = "999+";
            }
        }
        if (commentMenuView != null) {
            ((TextView) commentMenuView.findViewById(R.id.menu_comment_count)).setText(commentCount + "条评论");
        }
    }
    /*-------------------------------------菜单设置完毕-------------------------------*/

    //---------------------------------手势监听---------------------------------------
    @Override
    public final void onSwipeLeft() {
        // A left swipe opens comments only when the network is connected, otherwise it shows the
        // offline toast.
        if (AndroidUtils.isNetworkConnected(this)) {
            openComments();
        } else {
            ToastUtils.showResource(this, R.string.network_not_connected);
        }
    }


    //-----------------------------按钮监听--------------------------------------------
    public void onClickEvent(View v) {
        // Dispatches on the clicked view's id. Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.comment_count_textview:
                openComments();
                break;
            // The buy click is ignored until data has loaded. It logs the page and purchase URLs,
            // then opens the purchase URL through DealsApplication.
            case R.id.btn_buy:
                EventLogger.log("detail_click_buy");
                String url;
                if (detailedData != null) {
                    url = detailedData.getPurchaseUrl();
                } else {
                    return;
                }
                LinkLogger.logBuyClick(1, detailedData.getHtmlUrl(), url);
                DealsApplication.openUrl(this, url, new int[]{2});
                break;
            case R.id.btn_support:
                EventLogger.log("detail_click_support");
                // The support update is shown before any request: the button is selected, the
                // animation plays, the count rises by one and the button is disabled. For example,
                // 7 supports shows "8赞".
                supportButton.setSelected(true);

                zanAnimation = AnimationUtils.loadAnimation(this, R.anim.zan);
                zanAnimView.setVisibility(View.VISIBLE);
                zanAnimView.startAnimation(zanAnimation);

                int supportCount = detailedData == null ? 0 : detailedData.getSupportsCount();
                supportCount++;

                supportButton.setText(supportCount + "赞");
                supportButton.setEnabled(false);
                // The request itself is sent only once data has loaded. Without data the button
                // still shows "1赞".
                if (detailedData != null) {
                    supportTask = new SupportTask(this, detailedData).execute();
                }
                break;
            //分享
            case R.id.btn_share:
                EventLogger.log("detail_click_share");
                if (detailedData != null) {
                    // The popup is a shared instance, so it is bound again to this activity and
                    // its data on every click.
                    sharePopup = SocialShareMenuPopup.getInstance();
                    sharePopup.bind((FragmentActivity) currentActivity, detailedData);
                    sharePopup.show();//显示分享窗口
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        EventLogger.log("detail_click_back");
        super.onBackPressed();
    }

    private void showProgress() {
        progressContainer.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Fills gaps in the price history. For each pair of consecutive dates more than 1.5 days
     * apart, it adds a point one day before the later date that carries the earlier price, so the
     * chart shows a flat line and then a step. For example, day 0 = 10 and day 5 = 8 give day
     * 0:10, day 4:10 and day 5:8.
     */
    private NetworkTask.TaskCallback<HuiPriceInfo> priceInfoCallback = new NetworkTask.TaskCallback<HuiPriceInfo>() {
        @Override
        public void onResult(HuiPriceInfo info) {
            // Any exception while reading or drawing hides both the price label and the chart.
            try {
                pricePlot = (XYPlot) findViewById(R.id.xy_plot_price_in_detail_page);

                Map<Long, Double> priceMap = info.getPriceHistory().getPrices();

                Map<Long, Double> resultMap = new LinkedHashMap<Long, Double>();
                Set<Long> dates = priceMap.keySet();
                Iterator<Long> iterator = dates.iterator();
                // An empty history skips the loop and leaves both arrays empty.
                if (iterator.hasNext()) {
                    long preDate = iterator.next();
                    double price = priceMap.get(preDate);
                    resultMap.put(preDate, price);
                    long currentDate;
                    while (iterator.hasNext()) {
                        currentDate = iterator.next();
                        //need insert a day before current date
                        if ((currentDate - preDate) / (24 * 60 * 60 * 1000d) > 1.5) {
                            // 24*60*60*1000 = 86,400,000 fits in an int and is widened to long
                            // before the subtraction.
                            resultMap.put(currentDate - (24 * 60 * 60 * 1000), price);
                        }
                        //insert current date
                        price = priceMap.get(currentDate);
                        resultMap.put(currentDate, price);
                        preDate = currentDate;
                    }
                }

                Set<Long> dateSet = resultMap.keySet();
                Collection<Double> priceColl = resultMap.values();
                // Both arrays follow insertion order because LinkedHashMap's keySet and values
                // iterate the same way, so dates and prices stay paired.
                Long[] dateArray = dateSet.toArray(new Long[dateSet.size()]);
                Double[] priceArray = priceColl.toArray(new Double[priceColl.size()]);
                PriceChartUtils.draw(pricePlot, dateArray, priceArray);
                priceText.setVisibility(View.VISIBLE);
                pricePlot.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                priceText.setVisibility(View.GONE);
                pricePlot.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Makes every comment row non-clickable. Everything else is inherited from CommentAdapter.
     */
    final class CommentListAdapter extends CommentAdapter {
        public CommentListAdapter(Context context) {
            super(context);
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }
}
