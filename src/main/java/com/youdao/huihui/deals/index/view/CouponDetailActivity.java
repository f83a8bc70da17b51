/*
 * Shows the detail screen for one deal. The screen is launched with a goods ID and asks a
 * presenter for the deal on every resume. The presenter calls back into this view to fill the
 * header, coupon box, HTML body, hot comments, similar items and price chart. showDetail stores
 * IDs, links and share text in fields that onClick reads later, so the bottom-bar actions depend
 * on a detail having loaded. The cash-back flow spans three steps: showDetail decides whether
 * cash-back is on and still pending, a successful WeChat share event clears the pending flag, and
 * the cash-back button then opens either the share screen or the cash-back link.
 */
package com.youdao.huihui.deals.index.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.CommentActivity;
import com.youdao.huihui.deals.activity.LoginActivity;
import com.youdao.huihui.deals.data.WechatShareEvent;
import com.youdao.huihui.deals.dialog.WechatShareDialog;
import com.youdao.huihui.deals.index.model.CouponDetailBean;
import com.youdao.huihui.deals.index.model.PriceTrend;
import com.youdao.huihui.deals.widget.CustomActionBar;
import com.youdao.huihui.deals.widget.NoScrollListView;
import com.youdao.huihui.deals.widget.NumImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AxisLabelFormatter;
import unnamed.BaseActivity;
import unnamed.ChartAxis;
import unnamed.ChartDescription;
import unnamed.ChartLineDataSet;
import unnamed.CouponDetailContract;
import unnamed.CouponDetailPresenter;
import unnamed.DateUtils;
import unnamed.HotCommentAdapter;
import unnamed.LineChartData;
import unnamed.LoadingDialog;
import unnamed.SimilarRecommendAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import de.greenrobot.event.EventBus;
import unnamed.ToastUtils;

/**
 * 优惠信息详情
 */
public class CouponDetailActivity extends BaseActivity implements View.OnClickListener, CouponDetailContract.DetailView {

    @BindView(R.id.title)
    CustomActionBar actionBar;

    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.text_view_mall)
    TextView mall;
    @BindView(R.id.text_view_title)
    TextView title;
    @BindView(R.id.text_view_price)
    TextView price;

    @BindView(R.id.layout_coupon)
    LinearLayout couponLayout;
    @BindView(R.id.text_view_coupon_price)
    TextView couponPrice;
    @BindView(R.id.text_view_coupon_time)
    TextView couponTime;

    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.layout_price_trend)
    LinearLayout priceTrend;

    @BindView(R.id.layout_hot_commit)
    LinearLayout layoutHotCommit;
    @BindView(R.id.list_view_hot_commit)
    NoScrollListView hotListView;
    HotCommentAdapter hotCommentAdapter;

    @BindView(R.id.layout_similar)
    LinearLayout layoutSimilar;
    @BindView(R.id.list_view_goods)
    NoScrollListView goodsListView;
    SimilarRecommendAdapter goodsAdapter;

    @BindView(R.id.layout_like)
    LinearLayout layoutLike;
    @BindView(R.id.layout_cash_back)
    LinearLayout layoutCashBack;
    @BindView(R.id.layout_commit)
    LinearLayout commentLayout;
    @BindView(R.id.layout_share)
    LinearLayout shareLayout;
    @BindView(R.id.image_view_like)
    ImageView likeImageView;
    @BindView(R.id.image_view_cash)
    ImageView cashImageView;
    @BindView(R.id.text_view_cash_back)
    TextView cashTextView;

    @BindView(R.id.text_view_go_coupon)
    TextView buyTextView;

    @BindView(R.id.image_view_commit_num)
    NumImageView numImageView;

    @BindView(R.id.line_chart)
    LineChart lineChart;

    List<CouponDetailBean.HotComment> hotComments = new ArrayList<>();
    List<CouponDetailBean.SimilarRecommend> similarRecommends = new ArrayList<>();
    CouponDetailContract.DetailPresenter presenter;

    LoadingDialog loadingDialog;
    WechatShareDialog shareDialog;
    /**
     * Read from the launching intent and passed to the presenter on every resume.
     */
    long goodsId;
    /**
     * Toggled in memory by the like button only; nothing here sends or stores it.
     */
    boolean liked;
    /**
     * Cleared at each page start and set once the first qualifying link has gone to openUrl, so
     * later links on the same page are neither loaded nor opened.
     */
    boolean urlHandled;
    /**
     * Deal ID taken from the last showDetail; the comment screen is opened with it.
     */
    long dealId;
    String shareLink;
    int commentsCount;
    /**
     * Written only when a detail has a coupon, so a reload without one keeps the previous value.
     */
    int couponDiscount;
    String couponUrl;
    boolean cashbackEnabled;
    /**
     * True means the cash-back button sends the user to share first; false means it opens
     * cashbackUrl directly.
     */
    boolean cashbackPending;
    /**
     * Set once a WechatShareEvent reports success, so reloads keep the cash-back state.
     */
    private boolean cashbackShared;
    String cashbackUrl;
    String originUrl;
    String shareTitle;
    String shareDescription;
    String shareImageUrl;

    /**
     * The extra key must match the one initViews reads; if a caller leaves it out, goodsId falls
     * back to 0.
     */
    public static void start(Context context, long id) {
        Intent starter = new Intent(context, CouponDetailActivity.class);
        starter.putExtra("GOOD_ID_KEY", id);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_detail;
    }

    @Override
    public void initViews() {

        actionBar.setTitle("优惠精选详情");
        actionBar.setRightImg(R.drawable.icon_share_white);
        actionBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareDialog != null)
                    shareDialog.show();
            }
        });

        // Registered here and unregistered in onDestroy, so onEventMainThread receives share
        // results for as long as the screen exists.
        EventBus.getDefault().register(this);
        goodsId = getIntent().getLongExtra("GOOD_ID_KEY", 0);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (webView.isHardwareAccelerated()) {
            // A hardware-accelerated WebView is switched to a software layer for drawing.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // From Lollipop on, compatibility mode lets a secure page still load some insecure
            // sub-resources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the first non-"open" link after a page start is handed to openUrl
                boolean result = true;
                // Returning true stops the WebView from loading the URL itself. That happens for
                // every link, including the first qualifying one that goes to openUrl.
                if (!url.contains("open") && !urlHandled) {
                    openUrl(url);
                    urlHandled = true;
                    // The first qualifying link is opened by openUrl only, not by the WebView.
                    result = true;
                }
                return result;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                super.onPageStarted(view, url, facIcon);
                // Resetting here lets each newly started page hand exactly one link to openUrl.
                urlHandled = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Defers to the default WebViewClient handling, which cancels the load when the
                // certificate check fails.
                super.onReceivedSslError(view, handler, error);
            }
        });

        hotCommentAdapter = new HotCommentAdapter(this, hotComments);
        // The footer is added before setAdapter and sits right after the comment rows, which the
        // click handler below relies on.
        hotListView.addFooterView(LayoutInflater.from(this).inflate(R.layout.layout_footer, null));
        hotListView.setAdapter(hotCommentAdapter);

        goodsAdapter = new SimilarRecommendAdapter(this, similarRecommends);
        goodsListView.setAdapter(goodsAdapter);

        layoutLike.setOnClickListener(this);
        layoutCashBack.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        buyTextView.setOnClickListener(this);
        couponLayout.setOnClickListener(this);

        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens another instance of this screen on top, for the tapped recommendation's
                // ID.
                CouponDetailActivity.start(CouponDetailActivity.this, similarRecommends.get(i).getId());
            }
        });
        hotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The footer's position equals the comment count: with 3 comments, positions 0 to
                // 2 are comments and 3 is the footer, which opens the full comment list.
                if (i == hotComments.size()) {
                    openCommentList(dealId, commentsCount);
                }
            }
        });
    }

    /**
     * Runs on the main thread for each posted share event; only the "succ" status changes state,
     * and other statuses leave the button as it was.
     */
    public void onEventMainThread(WechatShareEvent event) {
        if ("succ".equals(event.getStatus())) {
            // Setting the sticky flag first means the next showDetail, run on resume, computes
            // cashbackPending as false and keeps this label.
            cashbackShared = true;
            cashbackPending = false;
            cashTextView.setText("返现下单");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is created once, but the detail is reloaded on every resume, so returning
        // from the share, login or comment screens refreshes the page.
        if (presenter == null)
            presenter = new CouponDetailPresenter(this, this);
        presenter.loadDetail(goodsId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void showDetail(CouponDetailBean couponDetailBean) {

        if (!TextUtils.isEmpty(couponDetailBean.getOrigin_url())) {
            // The price chart is requested only when the deal has an origin URL; otherwise
            // showPriceTrend is never triggered from here.
            presenter.loadPriceTrend(couponDetailBean.getOrigin_url());
        }

        originUrl = couponDetailBean.getOrigin_url();
        shareTitle = couponDetailBean.getTitle();
        // Fills the deal title into a string-resource template; the result becomes the text sent
        // when sharing.
        shareDescription = String.format(getResources().getString(R.string.text_one_page_des), shareTitle);
        shareImageUrl = couponDetailBean.getImage_url();
        ImageLoader.getInstance()
                .displayImage(couponDetailBean.getImage_url(), imageView);
        // Joins merchant, category, submitter and publish time with "  |  " separators.
        mall.setText(couponDetailBean.getMerchant_name() + "  |  " + couponDetailBean.getCategory() + "  |  " +
                couponDetailBean.getSubmitter() + "  |  " + couponDetailBean.getPub_time_str());
        title.setText(couponDetailBean.getTitle());
        price.setText(couponDetailBean.getSub_title());
        dealId = couponDetailBean.getId();
        shareLink = couponDetailBean.getShare_link();
        commentsCount = couponDetailBean.getComments_count();
        numImageView.setNum(commentsCount);

        // The dialog is built on the first load only, so later reloads keep the first link and
        // text, and share clicks before any load do nothing.
        if (shareDialog == null) {
            String des = String.format(getResources().getString(R.string.text_one_page_des),
                    couponDetailBean.getTitle());
            shareDialog = new WechatShareDialog(this, couponDetailBean.getShare_link(),
                    couponDetailBean.getTitle(), des, couponDetailBean.getImage_url());
        }

        if (couponDetailBean.isHas_coupon()) {
            couponLayout.setVisibility(View.VISIBLE);
            couponDiscount = couponDetailBean.getCoupon_info().getDiscount();
            couponUrl = couponDetailBean.getCoupon_info().getCouponUrl();
            // A discount of 20, for example, shows as "￥20优惠券".
            couponPrice.setText("￥" + couponDiscount + "优惠券");
            // The formatted dates have their dashes turned into dots before being joined into the
            // validity range.
            String startTime = DateUtils.formatDate(couponDetailBean.getCoupon_info().getStartTime())
                    .replace("-", ".");
            String endTime = DateUtils.formatDate(couponDetailBean.getCoupon_info().getEndTime())
                    .replace("-", ".");
            couponTime.setText("有效期：" + startTime + " - " + endTime);
        } else {
            couponLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponDetailBean.getPage())) {
            // Relative links and resources in the HTML resolve against AppConstants.baseUrl. An
            // empty page leaves the WebView showing whatever it already had.
            webView.loadDataWithBaseURL(AppConstants.baseUrl,
                    couponDetailBean.getPage(), "text/html", "UTF-8", null);
        }

        if (couponDetailBean.getHot_comments() != null && couponDetailBean.getHot_comments().size() > 0) {
            layoutHotCommit.setVisibility(View.VISIBLE);
            // Clearing and refilling the same list keeps the instance the adapter was built with,
            // so notifyDataSetChanged shows the new rows.
            hotComments.clear();
            hotComments.addAll(couponDetailBean.getHot_comments());
            hotCommentAdapter.notifyDataSetChanged();
        } else {
            layoutHotCommit.setVisibility(View.GONE);
        }

        if (couponDetailBean.getSimilar_recommends() != null && couponDetailBean.getSimilar_recommends().size() > 0) {
            layoutSimilar.setVisibility(View.VISIBLE);
            similarRecommends.clear();
            similarRecommends.addAll(couponDetailBean.getSimilar_recommends());
            goodsAdapter.notifyDataSetChanged();
        } else {
            layoutSimilar.setVisibility(View.GONE);
        }

        // First load: cashbackShared is false, so the button becomes pending and reads "分享拿返现".
        // After a successful share it reads "返现下单" on every reload. Cash-back hides the separate
        // share button.
        cashbackEnabled = couponDetailBean.isCashback();
        if (couponDetailBean.isCashback()) {
            shareLayout.setVisibility(View.GONE);
            cashImageView.setVisibility(View.VISIBLE);
            cashbackPending = !cashbackShared;
            cashTextView.setText(cashbackPending ? "分享拿返现" : "返现下单");
            cashbackUrl = couponDetailBean.getCashback_url();
        } else if (couponDiscount > 0) {
            cashTextView.setText("领券下单");
        } else {
            layoutCashBack.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the comment screen for content type "deal", passing the ID as a string along with the
     * known comment count.
     */
    private void openCommentList(long id, int commentsCount) {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("extra_content_type", "deal");
        intent.putExtra("extra_content_id", String.valueOf(id));
        intent.putExtra("extra_comment_number", commentsCount);
        startActivity(intent);
    }

    @Override
    public void showPriceTrend(List<PriceTrend.PriceHistory> priceHistories) {
        priceTrend.setVisibility(View.VISIBLE);

        lineChart.setVisibility(View.VISIBLE);
        // Every history point except the last becomes a chart point with a short date label; 5
        // histories give points 0 to 3, and 0 or 1 history gives an empty chart.
        int size = priceHistories.size();
        final List<PriceTrend.PriceHistory> textVals = new ArrayList<>();
        if (size > 1) {
            for (int i = 0; i < size - 1; i++) {
                textVals.add(new PriceTrend.PriceHistory(DateUtils.formatShortDate(
                        priceHistories.get(i).getTime()),
                        priceHistories.get(i).getPrice()));
            }
        }
        ChartDescription description = new ChartDescription();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.setMaxVisibleValueCount(10);

        lineChart.getLegend()
                .a(false);

        // Maps an x value to a date label. A negative value is cast toward zero and then shifted
        // up by one, so -1.0 becomes index 0. A value such as 2.7 truncates to index 2. Values at
        // or past the list size get an empty label.
        AxisLabelFormatter formatter = new AxisLabelFormatter() {

            @Override
            public String formatLabel(float value, ChartAxis axis) {
                if (value < 0) {
                    return textVals.get((int) value + 1)
                            .getTime();
                } else if (value < textVals.size()) {
                    return textVals.get((int) value)
                            .getTime();
                } else {
                    return "";
                }
            }
        };

        XAxis xAxis = lineChart.getXAxis();
        xAxis.a(1f);
        xAxis.a(formatter);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        List<ChartLineDataSet> dataSets = new ArrayList<>();

        ArrayList<Entry> entries = new ArrayList<Entry>();
        // The x value is the list index, which matches the formatter above. Each price string is
        // parsed with Float.parseFloat, which throws NumberFormatException on non-numeric text.
        for (int i = 0; i < textVals.size(); i++) {
            float val = Float.parseFloat(textVals.get((int) i)
                    .getPrice());
            entries.add(new Entry(i, val));
        }

        LineDataSet lineDataSet = new LineDataSet(entries, "价格");
        lineDataSet.b(getResources().getColor(R.color.red));
        lineDataSet.f(getResources().getColor(R.color.red));
        lineDataSet.a(false);
        dataSets.add(lineDataSet);

        LineChartData lineData = new LineChartData(dataSets);
        lineChart.setData(lineData);
    }

    @Override
    public void showLoading() {
        // One dialog is created lazily and reused for every later loading phase.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dismisses only while the dialog is shown, so calling this before showLoading or twice
        // has no effect.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_like:
                // Flips the in-memory flag and swaps the heart icon between red (liked) and black.
                liked = !liked;
                if (liked) {
                    likeImageView.setImageDrawable(getResources().getDrawable(R.drawable.heart_red));
                } else {
                    likeImageView.setImageDrawable(getResources().getDrawable(R.drawable.heart_black));
                }
                break;
            case R.id.layout_commit:
                openCommentList(dealId, commentsCount);
                break;
            case R.id.layout_share:
                if (shareDialog != null)
                    shareDialog.show();
                break;
            case R.id.layout_cash_back:

                if (cashbackEnabled) {

                    // Cash-back requires login; a logged-out user goes to the login screen, and
                    // the next resume reloads the detail.
                    if (DealsApplication.getConfigManager().loggedIn) {
                        if (cashbackPending)
                            WechatShareActivity.start(this, shareLink, shareTitle, shareDescription, shareImageUrl);
                        else
                            openUrl(cashbackUrl);
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }

                } else {
                    openUrl(couponUrl);
                }
                break;
            case R.id.text_view_go_coupon:
                openUrl(originUrl);
                break;
            case R.id.layout_coupon:
                // The coupon box opens the same couponUrl as the button used when cash-back is
                // off.
                openUrl(couponUrl);
            default:
                break;
        }
    }

    /**
     * The app-level link handler gets the first chance; only when it returns false is the URL
     * opened through DealsApplication.openUrl.
     */
    private void openUrl(String url) {
        if (!DealsApplication.handleLink(CouponDetailActivity.this, url))
            DealsApplication.openUrl(CouponDetailActivity.this, url);
    }
}
