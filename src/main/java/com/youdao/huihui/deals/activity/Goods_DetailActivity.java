/*
 * Shows one deal's detail page. onCreate binds the views and wires the click handlers, turns the
 * intent's "jsonurl" extra into an absolute URL, starts ItemDetailTask and asks the ad cache for a
 * native ad. When the task reports back, onResult fills in the price, brand, images, articles,
 * recommendations, the HTML description and the comments, and decides which sections to show.
 * Clicks then go through onClick to collect, share, pick parameters and add to cart; the network
 * tasks report back through the callback fields. After a login screen returns, onActivityResult
 * replays the collect or add-to-cart action that needed it.
 */
package com.youdao.huihui.deals.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.widget.ImageCycleView;
import com.youdao.huihui.deals.widget.ListViewForScrollViewClick;
import com.youdao.huihui.deals.widget.PullRefreshGridView;
import com.youdao.huihui.deals.widget.SocialShareMenuPopup;
import com.youdao.sdk.nativeads.NativeAdRenderMgr;
import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.ViewBinder;
import com.youdao.sdk.nativeads.YouDaoNative.YouDaoNativeNetworkListener;
import com.youdao.sdk.nativeads.YouDaoNativeAdRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import unnamed.AppConstants;
import unnamed.Analytics;
import unnamed.BaseGestureActivity;
import unnamed.DetailedDeal;
import unnamed.HuiZixun;
import unnamed.ImagePagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.ItemDetailTask;
import unnamed.Logger;
import unnamed.HttpClientUtils;
import unnamed.ParamSelectPopup2;
import unnamed.NativeAdCache;
import unnamed.NetworkTask;
import unnamed.NetworkTask.TaskCallback;
import unnamed.NewsGuideAdapter;
import unnamed.RecommendAdapter;
import unnamed.ResponseParser;
import unnamed.Review;
import unnamed.ReviewAdapter;
import unnamed.Sku;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlBuilder;
import unnamed.ViewZoomAnimator;

public class Goods_DetailActivity extends BaseGestureActivity implements OnClickListener, TaskCallback {

    /**
     * Absolute detail URL built in onCreate from the "jsonurl" extra and handed to ItemDetailTask.
     */
    private String jsonUrl;
    @BindView(R.id.progress_container) LinearLayout mProgressView;
    @BindView(R.id.goods_detail_title) TextView titleTv;
    @BindView(R.id.goods_detail_price) TextView priceTv;
    @BindView(R.id.goods_detail_rmb_price) TextView price2Tv;
    @BindView(R.id.goods_detail_description) TextView descriptionTv;
    @BindView(R.id.goods_detail_brand_country_icon1) ImageView merchant1Icon;
    @BindView(R.id.goods_detail_merchant) TextView merchant1Tv;
    @BindView(R.id.goods_detail_brand_layout) View brandLayout;
    @BindView(R.id.goods_detail_brand_img) ImageView brandImg;
    @BindView(R.id.goods_detail_brand_name) TextView brandTitleTv;
    @BindView(R.id.goods_detail_brand_country_icon2) ImageView merchant2Icon;
    @BindView(R.id.goods_detail_brand_country_name) TextView brandCountryTv;
    @BindView(R.id.goods_detail_brand_intro) TextView brandIntroTv;
    @BindView(R.id.mm_tao_bar) View mmTaoBar;
    @BindView(R.id.goods_detail_sold_out) ImageView soldOutImg;
    @BindView(R.id.goods_detail_img) ImageCycleView goodsImgView;
    @BindView(R.id.btn_title_back) ImageView btnBack;
    @BindView(R.id.btn_title_comment) ImageView btnComment;
    @BindView(R.id.btn_title_collect) ImageView btnCollect;
    @BindView(R.id.goods_detail_origin_shop_layout) View originShopLayout;
    @BindView(R.id.goods_detail_select_param_layout) View selectParamLayout;
    @BindView(R.id.goods_detail_param_tv) TextView selectParamTv;
    @BindView(R.id.goods_detail_recommend_layout) View recommendLayout;
    @BindView(R.id.goods_detail_recommend_view) PullRefreshGridView recommendView;
    @BindView(R.id.total_price_1) TextView totalPrice1;
    @BindView(R.id.total_price_tv) TextView totalPriceTv;
    @BindView(R.id.jump_to_cart_button) View jumpToCartButton;
    @BindView(R.id.mm_tao_button) View buyButton;
    @BindView(R.id.related_article_layout) View relatedArticleLayout;
    @BindView(R.id.article_list) ListViewForScrollViewClick articleListView;
    @BindView(R.id.article_num) TextView articleNumTv;
    @BindView(R.id.goods_detail_ad_layout) LinearLayout adLayout;
    @BindView(R.id.divider_blow_ad) View adBlankView;
    @BindView(R.id.detail_pic_view) ViewPager expandedView; // 图片放大
    @BindView(R.id.goods_detail_detail_module) View detailModule;
    @BindView(R.id.detail_viewpager_title_layout) View viewPagerTitleLayout;
    @BindView(R.id.detail_goods_webview_tv) TextView goodsWebViewBtn;
    @BindView(R.id.detail_goods_comment_btn) View goodsCommentBtn;
    @BindView(R.id.detail_viewpager_comment_title) TextView textViewGoodComment;
    @BindView(R.id.detail_comment_count_tv) TextView commentCountTv; // 评论数量
    @BindView(R.id.goods_detail_webview) WebView webView;
    @BindView(R.id.listview_in_detail_page) ListView commentsListView;
    @BindView(R.id.detail_no_comment_layout) View noCommentLayout;
    @BindView(R.id.detail_no_comment_tv) TextView noCommentTv;
    @BindView(R.id.goods_detail_more_comment) Button moreCommentBtn;

    ReviewAdapter commentAdapter;
    List<Review> commentList;

    private Context context;
    private DetailedDeal goodsDetail;
    /**
     * Count sent as the "count" query value by AddToCartTask; it is reset to 1 when the deal has
     * exactly one SKU, and otherwise taken from the popup's quantity.
     */
    private int quantity = 1;
    private NewsGuideAdapter articleAdapter;
    private List<HuiZixun> articles = new ArrayList<>();

    /**
     * True while the zoomed image pager is on screen; the animator's listener sets it, and
     * onBackPressed reads it to zoom out instead of leaving.
     */
    boolean expandedPicShown = false;

    /**
     * Copy of deal.price; CollectTask drops its first character and parses the rest as the amount
     * it sends.
     */
    private String priceText;
    private String spu;

    private Sku selectedSku;

    /**
     * Local mirror of the server's collected state; the collect and uncollect callbacks update it
     * and the title button's selected state together.
     */
    private boolean collected;

    /**
     * Set once AddToCartTask is started and cleared in its callback, so that repeated taps on the
     * cart and buy buttons are ignored while a request is in flight.
     */
    private boolean addingToCart = false;

    private RecommendAdapter recommendAdapter;

    /**
     * Created on each showParamSelector call that has options; onClick reads the chosen SKU,
     * quantity and text from it.
     */
    private ParamSelectPopup2 paramPopup = null;

    private SocialShareMenuPopup sharePopup;

    /**
     * Holds deal.spu, which the origin-shop row opens as a URL with the deal title.
     */
    private String originCode;

    /**
     * Maps the renderer key registered in onCreate to the ad renderer, then builds and fills the
     * ad row for each loaded response.
     */
    NativeAdRenderMgr adRenderMgr = new NativeAdRenderMgr();

    ViewZoomAnimator picPreviewHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods__detail);
        // Binding has to come after setContentView, because the @BindView fields are looked up in
        // the inflated layout.
        ButterKnife.bind(this);

        Analytics.onEventWithParam("goods_detail_page", "1", "pv");

        // The collect and share buttons are hidden by default in the title bar layout and are
        // turned on for this page.
        btnCollect.setVisibility(View.VISIBLE);
        btnCollect.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        btnComment.setVisibility(View.VISIBLE);
        // The button named "comment" carries a share icon, and its click opens the share menu.
        btnComment.setImageDrawable(getResources().getDrawable(R.drawable.selector_ic_content_fs));

        context = this;

        //让ImageCycleView获取焦点
        goodsImgView.setFocusable(true);
        goodsImgView.setFocusableInTouchMode(true);
        goodsImgView.requestFocus();

        jumpToCartButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        originShopLayout.setOnClickListener(this);
        selectParamLayout.setOnClickListener(this);
        // Passing a null listener still makes the bar clickable, so taps on the bar itself are
        // consumed rather than reaching the views behind it.
        mmTaoBar.setOnClickListener(null);
        goodsCommentBtn.setOnClickListener(this);
        goodsWebViewBtn.setOnClickListener(this);
        moreCommentBtn.setOnClickListener(this);

        //设置webview
        webView.getSettings().setJavaScriptEnabled(true);
        // Links in the description HTML go through webViewClient. The activity is exposed to page
        // script as "MyApp" only on API 17 and above, where only annotated methods are reachable
        // from script.
        webView.setWebViewClient(webViewClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(this, "MyApp");
        }

        //设置评论
        commentList = new ArrayList<>();
        // The adapter keeps this same list instance, so refreshComments can refill it in place and
        // then notify the adapter.
        commentAdapter = new ReviewAdapter(this, commentList);
        commentsListView.setAdapter(commentAdapter);

        //get jsonUrl
        String tempUrl = this.getIntent().getExtras().getString("jsonurl");
        // An http(s) value that contains the "deals.example" host marker is rebased onto
        // AppConstants.baseUrl, keeping everything after the marker; other http values are kept as
        // they are. A relative value such as "/item/1.json" becomes baseUrl + "/item/1.json".
        if (tempUrl.startsWith("http")) {
            Uri uri = Uri.parse(tempUrl);
            if (uri.toString().contains("deals.example")) {
                tempUrl = AppConstants.baseUrl + uri.toString().split("deals.example")[1];
            }
        } else {
            tempUrl = AppConstants.baseUrl + tempUrl;
        }
        jsonUrl = tempUrl;

		/*
		 * 获取商品数据
		 */
        loadDetailTask = new ItemDetailTask(jsonUrl, this).execute();
        // The progress overlay stays up until onResult gets a non-null deal that does not
        // redirect.
        mProgressView.setVisibility(View.VISIBLE);

        /**
         * 加载广告
         */
        ViewBinder.Builder builder = new ViewBinder.Builder(R.layout.native_ad_row);
        // Ties the ad row layout's title, text and main image views to the SDK's fields.
        builder.titleId = R.id.native_title;
        builder.textId = R.id.native_text;
        builder.mainImageId = R.id.native_main_img;
        ViewBinder binder = builder.build();

        YouDaoNativeAdRenderer adRenderer = new YouDaoNativeAdRenderer(binder);
        // The key registered here is the one createView uses to look up this renderer for each
        // response.
        adRenderMgr.registerRenderer("首页内容流广告", adRenderer);
        // Loads an ad through the shared cache. A loaded ad is rendered into adLayout; a failed
        // load hides the slot.
        NativeAdCache.getCache(context).load(null, new YouDaoNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded(final NativeResponse resp) {
                // 绘制广告
                final View adView = adRenderMgr.createView(resp, Goods_DetailActivity.this, adLayout);
                adRenderMgr.renderView(resp, adView);
                // The impression is recorded against the same view that is later added to adLayout
                // and given the click handler.
                resp.recordImpression(adView);
                adView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resp.handleClick(adView);
                        Analytics.onEvent("click_youdao_google_advertise");
                    }
                });
                adLayout.addView(adView);
                adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeAdFailed(NativeErrorCode errorCode) {
                // Hides the ad slot, so a failed load leaves no empty space.
                adLayout.setVisibility(View.GONE);
            }
        }, context);
    }

    /**
     * Holds the running detail load started in onCreate.
     */
    private AsyncTask<Void, Integer, DetailedDeal> loadDetailTask;

    @Override
    public final void onResult(Object dealObject) {
        DetailedDeal deal = (DetailedDeal) dealObject;
        if (deal == null) {
            return;
        }
        goodsDetail = deal;

        // Redirect deals are handed to DealsApplication.openUrl, and none of the views below are
        // filled.
        if (goodsDetail.redirect) {
            DealsApplication.openUrl(this, goodsDetail.url);
            finish();
            return;
        }

        //商品价格
        priceTv.setText(deal.price);
        price2Tv.setText(deal.subPrice);

        //商品标题
        titleTv.setText(deal.title);

        //商品描述 summary
        descriptionTv.setText(deal.summary);

        //商户信息
        merchant1Tv.setText(deal.merchant.domain + "(" + deal.country.name + ")");

        //品牌信息
        if (deal.brandIntr != null) {
            brandTitleTv.setText(deal.brandIntr.name);
            brandIntroTv.setText(deal.brandIntr.intro);
            ImageLoader.getInstance().displayImage(deal.brandIntr.logoUrl, brandImg);
        }
        brandCountryTv.setText(deal.merchant.domain);

        //商品价格文本,收藏时使用
        priceText = deal.price;
        // Starts as the deal price, and is overwritten by the SKU price once a SKU is chosen in
        // the popup.
        totalPriceTv.setText(deal.price);

        spu = deal.spu;
        collected = deal.isCollected;
        // The title button's selected state reflects the collected flag the server returned.
        if (collected) {
            btnCollect.setSelected(true);
        } else {
            btnCollect.setSelected(false);
        }

        ImageLoader.getInstance().displayImage(deal.country.iconUrl, merchant1Icon);
        ImageLoader.getInstance().displayImage(deal.country.iconUrl, merchant2Icon);

        //商品展示图片
        if (deal.imageUrlList == null || deal.imageUrlList.isEmpty()) {
            // INVISIBLE, not GONE, keeps the image area's space in the layout when the deal has no
            // images.
            goodsImgView.setVisibility(View.INVISIBLE);
        } else {
            setupImageCycle(deal);
        }

        //商品相关资讯
        if ((goodsDetail.relatedArticles == null) || (goodsDetail.relatedArticles.size() == 0)) {
            relatedArticleLayout.setVisibility(View.GONE);
        } else {
            setupArticles(deal.relatedArticles);
        }

        //加载推荐商品
        if (!((goodsDetail.relatedItems == null) || (goodsDetail.relatedItems.size() == 0))) {
            // The recommendation section is made visible only when related items exist.
            recommendAdapter = new RecommendAdapter(this, goodsDetail.relatedItems);
            recommendView.setAdapter(recommendAdapter);
            recommendLayout.setVisibility(View.VISIBLE);
        }

        //原商品链接(spu)
        originCode = deal.spu;

        //商品选择

        if (isParamsEmpty()) {
            // The parameter row is shown only when the deal has options; without options,
            // showParamSelector picks the first SKU directly.
            selectParamLayout.setVisibility(View.GONE);
        } else {
            selectParamLayout.setVisibility(View.VISIBLE);
        }

        //品牌信息
        if ((goodsDetail.brandIntr == null) || StringUtils.isEmpty(goodsDetail.brandIntr.name)) {
            // The brand section is hidden when there is no brand or its name is empty, even though
            // the fields above may already have been filled.
            brandLayout.setVisibility(View.GONE);
        }

        // With exactly one SKU the footer shows the deal price as the item price and resets the
        // quantity to 1.
        if (goodsDetail.skus != null && goodsDetail.skus.size() == 1) {
            quantity = 1;
            totalPrice1.setText("商品价:");
            totalPriceTv.setText(goodsDetail.price);
            totalPriceTv.setVisibility(View.VISIBLE);
        }

        /**
         * 加载WebView
         */
        String model = deal.description;
        // Empty HTML hides the web view. Otherwise the HTML is loaded against baseUrl, so relative
        // links and images in it resolve against the app's server.
        if (TextUtils.isEmpty(model)) {
            webView.setVisibility(View.GONE);
        } else {
            webView.loadDataWithBaseURL(AppConstants.baseUrl, model, "text/html", "utf-8", null);
        }
        // The count label shows commentCount from the deal, which may differ from the number of
        // comments in the list.
        refreshComments();
        commentCountTv.setText("(" + goodsDetail.commentCount + ")");

        // The detail and comments module is hidden only when both the description and the comments
        // are null; otherwise it opens on the detail tab.
        if ((goodsDetail.description == null) && (goodsDetail.comments == null)) {
            detailModule.setVisibility(View.GONE);
        } else {
            showDetailTab();
        }
        mProgressView.setVisibility(View.GONE);
    }

    /**
     * Shows the carousel. A tap on an image builds a ViewZoomAnimator over the root container,
     * fills the full-screen pager with every image, starts on the tapped position and zooms out
     * from the carousel.
     */
    private void setupImageCycle(final DetailedDeal deal) {
        goodsImgView.setVisibility(View.VISIBLE);
        goodsImgView.setImages(deal.imageUrlList, new ImageCycleView.ImageCycleListener() {
            @Override
            public void onImageLoad(String url, ImageView imageView) {
                ImageLoader.getInstance().displayImage(url, imageView);
            }

            @Override
            public void onItemClick(int position) {
                final Goods_DetailActivity activity = Goods_DetailActivity.this;
                // The pager and animator are rebuilt on every tap, so each zoom starts from a
                // fresh adapter and animator.
                activity.expandedView = (ViewPager) activity.findViewById(R.id.detail_pic_view);

                View rootView = activity.findViewById(R.id.container);
                activity.picPreviewHelper = new ViewZoomAnimator(rootView, activity.expandedView);

                final ImagePagerAdapter imageAdapter = new ImagePagerAdapter(activity, deal.imageUrlList, activity.picPreviewHelper);
                activity.expandedView.setAdapter(imageAdapter);
                activity.expandedView.setCurrentItem(position);

                // The listener that keeps expandedPicShown in step is attached right after the
                // zoom starts.
                activity.picPreviewHelper.animateFrom(goodsImgView);
                activity.picPreviewHelper.listener = new ViewZoomAnimator.AnimationListener() {
                    @Override
                    public void onHidden() {
                        activity.expandedPicShown = false;
                    }

                    @Override
                    public void onShown() {
                        activity.expandedPicShown = true;
                    }
                };
            }
        }, ScaleType.FIT_CENTER);
    }

    @Override
    public void onClick(View view) {
        // Handles the page's own buttons and also the popup's select_param_go button. Branches
        // that need the loaded deal do nothing while goodsDetail is still null.
        switch (view.getId()) {
            case R.id.jump_to_cart_button:
                // Ignored while an add-to-cart request is running.
                if (addingToCart) {
                    return;
                }
                jumpToCart();
                break;
            case R.id.goods_detail_select_param_layout:
                if (goodsDetail == null) {
                    break;
                }
                showParamSelector();
                break;
            case R.id.goods_detail_origin_shop_layout:
                Analytics.onEventWithParam("goods_detail_page", "1", "click_origin_link");
                // originCode is null until onResult runs.
                if (originCode != null) {
                    DealsApplication.openUrlWithTitle(this,originCode, goodsDetail.title);
                }
                break;
            case R.id.mm_tao_button:
                // A tap while a request runs, or before the deal loads, is dropped. addToCart then
                // either opens the selector or sends the request.
                if (addingToCart || goodsDetail == null) {
                    return;
                }
                addToCart();
                break;
            case R.id.detail_goods_webview_tv:
                if (goodsDetail == null) {
                    break;
                }
                showDetailTab();
                break;
            case R.id.detail_goods_comment_btn:
                if (goodsDetail == null) {
                    break;
                }
                // The comments tab shows a placeholder when there are no comments; either way the
                // web view is hidden.
                if ((goodsDetail.comments == null) || (goodsDetail.comments.size() == 0)) {
                    noCommentLayout.setVisibility(View.VISIBLE);
                    noCommentTv.setText("该商品暂无评价噢");

                    webView.setVisibility(View.GONE);
                    commentsListView.setVisibility(View.GONE);
                } else {
                    noCommentLayout.setVisibility(View.GONE);

                    webView.setVisibility(View.GONE);
                    commentsListView.setVisibility(View.VISIBLE);
                }
                textViewGoodComment.setTextColor(getResources().getColor(R.color.text_red));
                commentCountTv.setTextColor(getResources().getColor(R.color.text_red));
                goodsWebViewBtn.setTextColor(Color.parseColor("#333333"));

                //若评论大于三条显示查看更多评论按钮
                if (goodsDetail.commentCount > 3) {
                    // Only the first three comments fit in the embedded list, so a count above 3
                    // offers the full comment screen.
                    moreCommentBtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.goods_detail_more_comment:
                Intent intent2 = new Intent(this, GoodsCommentActivity.class);
                intent2.putExtra("spu", spu);
                startActivity(intent2);
                break;
            case R.id.select_param_go:
                // Copies the popup's choice. A chosen SKU updates the footer price and the
                // parameter label, then goes straight into addToCart; the popup is dismissed in
                // both cases.
                selectedSku = paramPopup.selectedSku;
                quantity = paramPopup.quantity;
                if (selectedSku != null) {
                    totalPrice1.setText("商品价:");
                    totalPriceTv.setText(selectedSku.price);
                    totalPriceTv.setVisibility(View.VISIBLE);
                    selectParamTv.setText(paramPopup.selectedText);  //选择的参数
                    addToCart();
                } else {
                    ToastUtils.showMessage("selectedSku错误");
                }
                paramPopup.dismiss();
                break;
            case R.id.btn_title_back:
                finish();
                break;
            case R.id.btn_title_comment:
                // The first image, if there is one, is used as the share thumbnail; without images
                // null is passed.
                if (goodsDetail != null) {
                    Analytics.onEventWithParam("goods_detail_page", "1", "share");
                    sharePopup = SocialShareMenuPopup.getInstance();
                    String shareImage = (goodsDetail.imageUrlList == null || goodsDetail.imageUrlList.isEmpty()) ? null : goodsDetail.imageUrlList.get(0);
                    sharePopup.showSimpleShareMenu(this, goodsDetail.url, goodsDetail.title, goodsDetail.price, shareImage);
                    sharePopup.show();
                }
                break;
            case R.id.btn_title_collect:
                if (goodsDetail == null) {
                    break;
                }
                // Without a login, the login screen opens for a result, and onActivityResult
                // clicks this button again once the login succeeds.
                if (!DealsApplication.getConfigManager().loggedIn) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN_FOR_COLLECT);
                    break;
                }
                Logger.error("isCollected", String.valueOf(collected));
                // The action toggles the collected flag. Collecting marks the button at once, and
                // the callback then sets it to the real outcome.
                if (collected) {
                    Analytics.onEventWithParam("goods_detail_page", "1", "uncollection");
                    new UncollectTask(uncollectCallback).execute();
                } else {
                    Analytics.onEventWithParam("goods_detail_page", "1", "collection");
                    new CollectTask(collectCallback).execute();
                    btnCollect.setSelected(true);
                }
                break;
        }
    }

    /**
     * Switches the lower module to the detail tab: it shows the web view, or a "no details"
     * placeholder when the description is empty, hides the more-comments button and recolors the
     * two tab labels.
     */
    private void showDetailTab() {
        //展示商品详情
        if (StringUtils.isEmpty(goodsDetail.description)) {
            noCommentTv.setText("该商品暂无详情噢");
            webView.setVisibility(View.GONE);
            noCommentLayout.setVisibility(View.VISIBLE);
            commentsListView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            noCommentLayout.setVisibility(View.GONE);
            commentsListView.setVisibility(View.GONE);
        }

        moreCommentBtn.setVisibility(View.GONE);
        textViewGoodComment.setTextColor(Color.parseColor("#333333"));
        commentCountTv.setTextColor(Color.parseColor("#999999"));
        goodsWebViewBtn.setTextColor(getResources().getColor(R.color.text_red));
    }

    /**
     * 刷新评论
     */
    private void refreshComments() {
        // Copies the deal's comments into the list the adapter shares. The loop runs once for each
        // comment shown, up to three, and measures a view built for position 0.
        if (goodsDetail.comments != null) {
            commentList.clear();
            commentList.addAll(goodsDetail.comments);
            commentAdapter.notifyDataSetChanged();

            final int size;
            // For example, 5 comments give a size of 3, and 2 comments give a size of 2.
            if (commentList.size() <= 3) { //若评论不多于三条，显示所有评论
                size = commentList.size();
            } else { //若评论大于三条，只显示前三条评论
                size = 3;
            }
            for (int i = 0; i < size; i++) {
                View view = commentAdapter.getView(0, null, commentsListView);
                view.measure(0, 0);
            }
        }
    }

    /**
     * Appends the related articles to the articles list, shows their count, and opens an article's
     * URL when its row is tapped.
     */
    private void setupArticles(List<HuiZixun> extras) {
        // The articles are appended without clearing the list, so the count label shows the list's
        // whole size.
        for (HuiZixun article : extras) {
            articles.add(article);
        }
        articleAdapter = new NewsGuideAdapter(this, articles);
        articleNumTv.setText("(" + String.valueOf(articles.size()) + ")");
        articleListView.setAdapter(articleAdapter);
        articleListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter was built with.
                DealsApplication.openUrl(context, articles.get(position).url);
            }

        });
    }

    /**
     * Three cases: no SKU chosen opens the selector; not logged in opens the login screen for a
     * result, and onActivityResult calls addToCart again after a successful login; otherwise the
     * request is sent and the addingToCart guard is set.
     */
    private void addToCart() {
        if (selectedSku == null) {
            showParamSelector();
        } else if (!DealsApplication.getConfigManager().loggedIn) {
            ToastUtils.showMessage("登录后即可添加到购物车");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN_FOR_CART);
        } else {
            Analytics.onEventWithParam("goods_detail_page", "1", "add_to_cart");
            addToCartTask = new AddToCartTask(addToCartCallback).execute();
            addingToCart = true;
        }
    }

    /**
     * Request codes that let onActivityResult tell which action is waiting on the login result.
     */
    private static final int REQUEST_LOGIN_FOR_CART = 1;
    private static final int REQUEST_LOGIN_FOR_COLLECT = 2;

    /**
     * 跳转购物车
     */
    private void jumpToCart() {
        // Logged-in users go to the cart. Others are sent to the login screen without waiting for
        // a result, so the cart is not opened afterwards.
        Analytics.onEventWithParam("goods_detail_page", "1", "jump_to_cart");
        if (DealsApplication.getConfigManager().loggedIn) {
            Intent intent = new Intent(this, ShoppingCartActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            ToastUtils.showMessage("登录后即可使用购物车功能");
            startActivity(intent);
        }
    }

    /**
     * Client for the description web view.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link is given to DealsApplication.handleLink, and its return value decides
            // whether the web view skips loading the URL itself.
            return DealsApplication.handleLink(Goods_DetailActivity.this, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // After each page load, the page script calls resize on the "MyApp" interface with the
            // body's rendered height.
            webView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
        }
    };

    @Override
    public void onBackPressed() {
        // The back key first closes a zoomed image, and only leaves the screen when no image is
        // zoomed.
        if (expandedPicShown) {
            picPreviewHelper.zoomOut();
            expandedPicShown = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login result replays an action. Collect goes back through onClick, so
        // that branch's login and goodsDetail checks run again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN_FOR_COLLECT:
                    onClick(btnCollect);
                    break;
                case REQUEST_LOGIN_FOR_CART:
                    addToCart();
                    break;
            }
        }
    }

    /**
     * Posts the cancel-collect URL for spu on a background thread and returns whether the parsed
     * status reports success.
     */
    final class UncollectTask extends NetworkTask<Void, Boolean> {

        public UncollectTask(TaskCallback<Boolean> callback) {
            super(callback);
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            String url = UrlBuilder.cancelCollectUrl(spu);
            String resp = HttpClientUtils.postRequest(url);
            ResponseStatus status = ResponseParser.parseStatus(resp);
            return status.isSucceed();
        }

    }

    private TaskCallback<Boolean> uncollectCallback = new TaskCallback<Boolean>() {
        @Override
        public void onResult(Boolean success) {
            if (success) {
                ToastUtils.showMessage("取消收藏成功！");
            } else {
                ToastUtils.showMessage("取消收藏失败！");
            }
            // A failed cancel leaves the item collected, and a successful one clears the flag.
            collected = !success;
            btnCollect.setSelected(collected);
        }

    };

    /**
     * Posts the collect URL with spu and the amount parsed from priceText, and returns whether the
     * parsed status reports success.
     */
    final class CollectTask extends NetworkTask<Void, Boolean> {

        public CollectTask(TaskCallback<Boolean> callback) {
            super(callback);
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {

            // Drops the first character of the price text; the rest must parse as a double, so
            // "$12.50" gives 12.5.
            String amt = priceText.substring(1, priceText.length());
            double dAmt = Double.parseDouble(amt);
            String url = UrlBuilder.collectUrl(spu, dAmt);
            String resp = HttpClientUtils.postRequest(url);
            ResponseStatus status = ResponseParser.parseStatus(resp);
            return status.isSucceed();
        }
    }

    private TaskCallback<Boolean> collectCallback = new TaskCallback<Boolean>() {
        @Override
        public void onResult(Boolean success) {
            if (success) {
                ToastUtils.showMessage("收藏成功！");
            } else {
                ToastUtils.showMessage("收藏失败！");
            }
            // Overrides the selected state set when the button was tapped, so a failed collect
            // unmarks the button.
            collected = success;
            btnCollect.setSelected(collected);
        }
    };

    /**
     * Sends a GET to the cart-add endpoint with the chosen SKU and the deal details, and returns
     * the parsed status. The callback receives that status.
     */
    final class AddToCartTask extends NetworkTask<Void, ResponseStatus> {

        public AddToCartTask(TaskCallback<ResponseStatus> callback) {
            super(callback);
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {
            // Reads selectedSku, quantity and goodsDetail from the activity on the background
            // thread. addToCart starts the task only after a SKU has been set.
            Sku sku = selectedSku;
            String domain = goodsDetail.merchant.domain;
            String productName = goodsDetail.title;
            StringBuilder args = new StringBuilder();
            args.append("?count=").append(quantity);
            args.append("&sku=").append(UrlBuilder.urlEncode(sku.skuId));
            args.append("&domain=").append(domain);
            args.append("&name=").append(UrlBuilder.urlEncode(productName));
            // Without option values, the SKU id is also sent as "url". With option values, each
            // key and value is URL-encoded and appended; for example, quantity 2 and options
            // {color=red} give "?count=2&sku=…&domain=…&name=…&color=red".
            if (sku.optionValues == null) {
                args.append("&url=").append(UrlBuilder.urlEncode(sku.skuId));
            } else {
                for (String key : sku.optionValues.keySet()) {
                    args.append("&").append(UrlBuilder.urlEncode(key));
                    args.append("=").append(UrlBuilder.urlEncode(sku.optionValues.get(key)));
                }
            }

            // The query string starts with "?", so it is appended straight after the path.
            String url = AppConstants.baseUrl + "/app_global/cart/add.json" + args.toString();
            String resp = HttpClientUtils.getRequestText(url);
            return ResponseParser.parseStatus(resp);
        }

    }

    private TaskCallback<ResponseStatus> addToCartCallback = new TaskCallback<ResponseStatus>() {
        @Override
        public void onResult(ResponseStatus status) {
            // A null status is reported as a network error. On success the user is taken to the
            // cart, and on any other status the server's message is shown.
            if (status == null) {
                ToastUtils.showMessage("网络错误");
            } else if (status.isSucceed()) {
                ToastUtils.showMessage("加入购物车成功");
                jumpToCart();
            } else {
                ToastUtils.showMessage(status.getMessage());
            }
            // Clearing the guard in every branch lets a later tap send a new request.
            addingToCart = false;
        }
    };

    /**
     * Reference to the most recent add-to-cart request.
     */
    private AsyncTask<Void, Void, ResponseStatus> addToCartTask;

    @Override
    public boolean hasWindowFocus() {
        // Logs the web view's height and URL each time the window focus is queried, then returns
        // the superclass result.
        Logger.error("webviewheight", String.valueOf(webView.getHeight()) +" "+ webView.getUrl());

        return super.hasWindowFocus();
    }

    /**
     * Lets the user choose a SKU. Without options it picks the first SKU and continues to
     * addToCart. With options it opens ParamSelectPopup2 at the bottom of the window and preloads
     * any earlier choice.
     */
    private void showParamSelector() {
        Analytics.onEventWithParam("goods_detail_page", "1", "show_param_select_window");

        // Without options there is nothing to choose, so the first SKU is used; a deal with no
        // SKUs does nothing.
        if (isParamsEmpty()) {
            if (goodsDetail.skus == null || goodsDetail.skus.isEmpty()) {
                return;
            }
            selectedSku = goodsDetail.skus.get(0);
            addToCart();
        } else {
            paramPopup = new ParamSelectPopup2(this, this, goodsDetail);
            // Runs once after the first layout pass, removes itself, and records the measured
            // parameter layout height in the popup's popupHeight.
            paramPopup.getContentView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            paramPopup.getContentView().getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            int height = ((LinearLayout) paramPopup.getContentView().findViewById(R.id.param_layout)).getHeight();
                            Logger.error("setHeight", String.valueOf(height));
                            paramPopup.popupHeight = height;
                        }
                    });

            paramPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            paramPopup.setOutsideTouchable(true);

            if (selectedSku != null) {
                paramPopup.selectedSku = selectedSku;
                // The previous choice is copied into a key-sorted TreeMap before updateSelectedSku
                // refreshes the popup. TreeMap's copy constructor needs a non-null map, so the
                // chosen SKU must have option values here.
                paramPopup.selectedValues = new TreeMap<String, String>(paramPopup.selectedSku.optionValues);
                paramPopup.updateSelectedSku();
            }

            // Anchored on the decor view, so the popup sits at the bottom centre of the whole
            // window.
            paramPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * True when the deal has no options, whether the list is null or empty. goodsDetail must
     * already be loaded.
     */
    private boolean isParamsEmpty() {
        return (goodsDetail.options == null) || (goodsDetail.options.size() == 0);
    }
}
