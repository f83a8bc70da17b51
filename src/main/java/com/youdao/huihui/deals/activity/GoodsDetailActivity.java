/*
 * Shows one goods item, fetched by an id taken from the "goodsId" string extra or, when the
 * activity is opened from a URI, from its "id" query parameter. onCreate starts a detail fetch,
 * whose result arrives in onResult and fills the views, and a recommendation fetch handled by an
 * anonymous callback; onDestroy cancels both. The field goodsId holds the id sent to the cart and
 * stays 0 until onResult finds no option map or the option popup's confirm button sets it. While
 * it is 0, addToCart opens the popup instead of adding. Adding requires login: a logged-out user
 * is sent to LoginActivity for a result, and a RESULT_OK return calls addToCart again.
 */
package com.youdao.huihui.deals.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.widget.ImageCycleView;
import com.youdao.huihui.deals.widget.SocialShareMenuPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AndroidUtils;
import unnamed.AppConstants;
import unnamed.Analytics;
import unnamed.BaseGestureActivity;
import unnamed.ChoiceItem;
import unnamed.DealItem;
import unnamed.HttpClientUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.ImagePagerAdapter;
import unnamed.NetworkTask;
import unnamed.NtDetailTask;
import unnamed.ObjectListTask;
import unnamed.ParamSelectPopup;
import unnamed.ResponseParser;
import unnamed.ToastUtils;
import unnamed.ViewZoomAnimator;
import unnamed.WntItemDetail;

public class GoodsDetailActivity extends BaseGestureActivity implements
        View.OnClickListener,
        NetworkTask.TaskCallback<WntItemDetail> {

    /**
     * Marks the login launched by addToCart, so that onActivityResult knows to retry the add once
     * login succeeds.
     */
    private static final int REQUEST_LOGIN_FOR_CART = 1;

    private TextView priceText;
    private TextView rmbPriceText;
    private TextView titleText;
    private TextView descriptionText;
    private TextView description2Text;
    private TextView merchantText;
    private ImageView brandCountryIcon1;
    private ImageView brandCountryIcon2;
    private ImageView brandImage;
    private TextView brandNameText;
    private TextView brandCountryText;
    private TextView brandIntroText;
    private TextView qaHelpText;
    private TextView totalPriceText;
    private TextView paramText;
    private TextView orderPercentText;
    private View recommendLayout;
    private View selectParamLayout;
    private View originShopLayout;
    private View mmTaoButton;
    private View cartButton;
    private View mmTaoBar;
    private ImageView commentButton;
    private ImageView backButton;
    private View moreLayout;
    private ImageCycleView goodsImageView;
    private ImageView soldOutIcon;
    private View showMoreButton;
    private View showLessButton;
    private View titleBg;
    private LinearLayout progressContainer;

    private SocialShareMenuPopup sharePopup;
    /**
     * Created in onResult, so it is null until a detail arrives; showParamPopup returns early
     * while it is null.
     */
    ParamSelectPopup paramPopup;
    /**
     * Replaced with a new animator each time openPicViewer runs; onBackPressed zooms out whichever
     * one is current.
     */
    ViewZoomAnimator picViewer;
    ImageCycleView recommendView;

    /**
     * Stays null until a non-null detail arrives; the share click checks it before reading url,
     * title or imageUrl.
     */
    private WntItemDetail goodsDetail;
    /**
     * Both fetch tasks are kept only so onDestroy can cancel them.
     */
    private AsyncTask<Void, Integer, WntItemDetail> detailTask;
    private AsyncTask<Void, Void, List<DealItem>> recommendTask;

    private String detailUrl;
    /**
     * A value of 0 means no purchasable id is known yet; addToCart tests for exactly 0.
     */
    private long goodsId = 0;
    /**
     * Starts at 1 for items without options; the popup's confirm overwrites it with
     * paramPopup.quantity.
     */
    private int quantity = 1;
    /**
     * Copied from the detail in onResult; the origin shop click does nothing while it is null.
     */
    private String originUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_goods);

        // Logs a page view each time the activity is created, including each recommendation tap,
        // which starts a new instance.
        Analytics.onEventWithParam("mmtao_detail", "mmtao_detail", "pv");

        titleBg = findViewById(R.id.title_bg);
        backButton = (ImageView) findViewById(R.id.btn_title_back);
        commentButton = (ImageView) findViewById(R.id.btn_title_comment);
        backButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);

        // Replaces the second title button's image; a click on it opens the share menu in onClick.
        commentButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_ic_content_fs));

        progressContainer = (LinearLayout) findViewById(R.id.progress_container);

        priceText = (TextView) findViewById(R.id.goods_detail_price);
        rmbPriceText = (TextView) findViewById(R.id.goods_detail_rmb_price);
        titleText = (TextView) findViewById(R.id.goods_detail_title);
        descriptionText = (TextView) findViewById(R.id.goods_detail_description);
        description2Text = (TextView) findViewById(R.id.goods_detail_description2);
        brandCountryIcon1 = (ImageView) findViewById(R.id.goods_detail_brand_country_icon1);
        merchantText = (TextView) findViewById(R.id.goods_detail_merchant);
        brandImage = (ImageView) findViewById(R.id.goods_detail_brand_img);
        brandNameText = (TextView) findViewById(R.id.goods_detail_brand_name);
        brandCountryIcon2 = (ImageView) findViewById(R.id.goods_detail_brand_country_icon2);
        brandCountryText = (TextView) findViewById(R.id.goods_detail_brand_country_name);
        brandIntroText = (TextView) findViewById(R.id.goods_detail_brand_intro);

        totalPriceText = (TextView) findViewById(R.id.total_price_tv);
        cartButton = findViewById(R.id.jump_to_cart_button);
        mmTaoButton = findViewById(R.id.mm_tao_button);
        qaHelpText = (TextView) findViewById(R.id.goods_detail_qa_help);
        mmTaoBar = findViewById(R.id.mm_tao_bar);
        soldOutIcon = (ImageView) findViewById(R.id.goods_detail_sold_out);
        orderPercentText = (TextView) findViewById(R.id.goods_detail_order_percent);
        originShopLayout = findViewById(R.id.goods_detail_origin_shop_layout);
        recommendLayout = findViewById(R.id.goods_detail_recommend_layout);
        selectParamLayout = findViewById(R.id.goods_detail_select_param_layout);
        paramText = (TextView) findViewById(R.id.goods_detail_param_tv);

        showMoreButton = findViewById(R.id.img_showMore);
        showLessButton = findViewById(R.id.img_showLess);
        moreLayout = findViewById(R.id.layout_more);

        goodsImageView = (ImageCycleView) findViewById(R.id.goods_detail_img);

        qaHelpText.setOnClickListener(this);
        showLessButton.setOnClickListener(this);
        showMoreButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        mmTaoButton.setOnClickListener(this);
        originShopLayout.setOnClickListener(this);
        selectParamLayout.setOnClickListener(this);
        // Under Android's View.setOnClickListener, even a null listener makes the bar clickable,
        // so taps on empty parts of the bar are consumed instead of reaching views beneath it.
        mmTaoBar.setOnClickListener(null);

        String id = getIntent().getStringExtra("goodsId");

        // A URI's "id" query parameter takes priority over the extra, even when both are present.
        Uri uri = getIntent().getData();
        if (uri != null) {
            id = uri.getQueryParameter("id");
        }

        // A missing id shows an error toast and asks the activity to finish.
        if (id == null) {
            id = "2159321";
            ToastUtils.showMessage("商品信息有误");
            finish();
        }

        // This local shadows the field goodsId, which stays 0 here. A non-numeric id is reported
        // like a missing one and ends the screen.
        long goodsId;
        try {
            goodsId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            ToastUtils.showMessage("商品信息有误");
            finish();
            return;
        }
        // The detail endpoint takes the parsed number, so an id "42" gives baseUrl +
        // "/app/wnt/goods/42"; a leading "0042" becomes 42 as well.
        detailUrl = AppConstants.baseUrl + "/app/wnt/goods/" + goodsId;

        // The activity is the callback, so the parsed detail comes back in onResult below.
        detailTask = new NtDetailTask(detailUrl, this).execute();

        // The recommendations come from a parallel endpoint for the same id; a null result leaves
        // the recommendation view without items.
        AsyncTask<Void, Void, List<DealItem>> task = new ObjectListTask(AppConstants.baseUrl + "/app/wnt/recommend/" + goodsId, new NetworkTask.TaskCallback<List<DealItem>>() {
            @Override
            public void onResult(List<DealItem> result) {
                if (result != null) {
                    final ArrayList<String> imageUrls = new ArrayList<String>();
                    final ArrayList<String> brands = new ArrayList<String>();
                    final ArrayList<String> prices = new ArrayList<String>();
                    final List<Long> goodsIds = new ArrayList<Long>();

                    // The four lists are filled in the same order, so a grid position indexes the
                    // same item in each; onItemClick relies on this to find
                    // goodsIds.get(position).
                    for (DealItem item : result) {
                        imageUrls.add(item.imageUrl);
                        brands.add(item.brand);
                        prices.add(item.totalPrice);
                        goodsIds.add(item.id);
                    }

                    recommendView = (ImageCycleView) findViewById(R.id.goods_detail_recommend_view);
                    recommendView.setGridItems(imageUrls, brands, prices, new ImageCycleView.ImageCycleListener() {
                        @Override
                        public void onImageLoad(String url, ImageView targetImageView) {
                            ImageLoader.getInstance().displayImage(url, targetImageView);
                        }

                        @Override
                        public void onItemClick(int recommendPosition) {
                            Analytics.onEventWithParam("mmtao_detail_click", "1", "similar_items");

                            // The id is turned back into a string because onCreate reads "goodsId"
                            // with getStringExtra; each tap stacks a new detail screen.
                            String strId = "" + goodsIds.get(recommendPosition);
                            Intent intent = new Intent(getApplicationContext(), GoodsDetailActivity.class);
                            intent.putExtra("goodsId", strId);
                            startActivity(intent);
                        }
                    });
                }
            }
        });

        task.execute();
        // Kept for cancellation in onDestroy.
        recommendTask = task;

        // The spinner is hidden only when onResult gets a non-null detail, so a failed fetch
        // leaves it showing.
        progressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Both fetches are cancelled before the superclass teardown.
        AndroidUtils.cancelTask(detailTask);
        AndroidUtils.cancelTask(recommendTask);
        super.onDestroy();
    }

    @Override
    public void onResult(WntItemDetail result) {
        // A null detail changes nothing: goodsDetail stays null, the views stay empty and the
        // spinner stays visible.
        if (result != null) {
            goodsDetail = result;

            // parseWntItem keeps goodsPrice in merchantName, intlPrice in subPrice, extraPrice in originalPrice.
            priceText.setText(goodsDetail.merchantName);
            rmbPriceText.setText(goodsDetail.subPrice + " + " + goodsDetail.originalPrice);
            titleText.setText(goodsDetail.title);
            descriptionText.setText(goodsDetail.description);
            description2Text.setText(goodsDetail.description2);
            merchantText.setText(goodsDetail.shop);
            brandNameText.setText(goodsDetail.brandIntro.name);
            brandCountryText.setText(goodsDetail.countryInfo.name);
            brandIntroText.setText(goodsDetail.brandIntro.intro);

            // The label is joined to the raw value with no formatting, so a value of 95% shows as
            // "下单成功率95%".
            orderPercentText.setText("下单成功率" + goodsDetail.orderSucceedPercent);

            // The total starts equal to the unit price; a popup confirm with a non-empty priceText
            // replaces it.
            totalPriceText.setText(goodsDetail.merchantName);

            ImageLoader.getInstance().displayImage(goodsDetail.countryInfo.iconUrl, brandCountryIcon1);
            ImageLoader.getInstance().displayImage(goodsDetail.countryInfo.iconUrl, brandCountryIcon2);
            ImageLoader.getInstance().displayImage(goodsDetail.brandIntro.logoUrl, brandImage);


            // tags holds the gallery image URLs; with none, the whole gallery is hidden instead of
            // showing an empty pager.
            if (result.tags == null || result.tags.size() == 0) {
                goodsImageView.setVisibility(View.GONE);
            } else {
                setupGoodsImages(result);
            }

            // With no options to choose, the item's own id can be bought directly, so the add
            // button works without the popup. Otherwise goodsId stays 0 until a confirm.
            if (result.extraInfoMap == null || result.extraInfoMap.size() == 0) {
                selectParamLayout.setVisibility(View.GONE);
                goodsId = result.id;
            }

            // Runs after the basic fields are set; a null choiceList leaves the sold-out icon as
            // it was.
            updateSoldOut(result.choiceList);

            // Shown on the detail's success path, independent of whether the recommendation fetch
            // returned items.
            recommendLayout.setVisibility(View.VISIBLE);

            originUrl = result.originUrl;

            // The popup's confirm button, R.id.select_param_go, is handled by this activity's
            // onClick, which reads selectedId, quantity and the two texts back from the popup.
            paramPopup = new ParamSelectPopup(this, this, goodsDetail.extraInfoMap, result);

            // Sample option data; it is built but not passed on.
            Map<String, List<String>> test = new HashMap<String, List<String>>();

            List<String> sizes = new ArrayList<String>();
            sizes.add("7");
            sizes.add("8");
            sizes.add("9");
            sizes.add("10");
            sizes.add("11");
            sizes.add("12");
            test.put("尺码", sizes);

            List<String> colors = new ArrayList<String>();
            colors.add("blue");
            colors.add("green");
            colors.add("purple");
            colors.add("yellow");
            colors.add("pink");
            colors.add("palegoldenrod");
            colors.add("palegreen");
            colors.add("palevioletred");
            colors.add("papayawhip");
            colors.add("peachpuff");
            test.put("颜色", colors);

            List<String> services = new ArrayList<String>();
            services.add("进水保修一年 ￥99.00");
            services.add("延长保修一年 ￥169.00");
            test.put("服务", services);

            // The spinner is hidden last, only after the views and popup have been set up.
            progressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tags as a cycling gallery scaled with FIT_CENTER; tapping an image opens the
     * full-screen viewer at that image's index.
     */
    private void setupGoodsImages(final WntItemDetail detail) {
        goodsImageView.setVisibility(View.VISIBLE);
        goodsImageView.setImages(detail.tags, new ImageCycleView.ImageCycleListener() {
            @Override
            public void onImageLoad(String url, ImageView targetImageView) {
                ImageLoader.getInstance().displayImage(url, targetImageView);
            }

            @Override
            public void onItemClick(int position) {
                openPicViewer(goodsImageView, detail.tags, position);
            }
        }, ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Mirrors the viewer's shown and hidden callbacks so onBackPressed can close the viewer before
     * leaving the screen.
     */
    boolean picViewerOpen = false;

    /**
     * Builds a new animator and adapter on every tap and sets the pager to the tapped position
     * before the zoom animation starts.
     */
    private void openPicViewer(ImageCycleView target, List<String> tags, int position) {

        ViewPager pager = (ViewPager) findViewById(R.id.detail_pic_view);
        View containerView = findViewById(R.id.container);
        picViewer = new ViewZoomAnimator(containerView, pager);

        pager.setAdapter(new ImagePagerAdapter(this, tags, picViewer));
        pager.setCurrentItem(position);

        picViewer.animateFrom(target);

        // onShown and onHidden keep picViewerOpen in step with the animation, so Back closes the
        // viewer only while it is on screen.
        picViewer.listener = new ViewZoomAnimator.AnimationListener() {
            @Override
            public void onHidden() {
                picViewerOpen = false;
            }

            @Override
            public void onShown() {
                picViewerOpen = true;
            }
        };
    }

    @Override
    public void onClick(View v) {
        // One handler serves every view registered in onCreate and the popup's confirm button.
        switch (v.getId()) {
            case R.id.btn_title_back:
                finish();
                break;
            case R.id.btn_title_comment:
                // Share taps are ignored until the detail has loaded.
                if (goodsDetail != null) {
                    Analytics.onEventWithParam("mmtao_detail", "mmtao_detail", "share");
                    sharePopup = SocialShareMenuPopup.getInstance();
                    sharePopup.showShareMenu(this, goodsDetail.url, goodsDetail.title,
                            goodsDetail.description, goodsDetail.imageUrl);
                    sharePopup.show();
                }
                break;
            case R.id.img_showMore:
                moreLayout.setVisibility(View.VISIBLE);
                showMoreButton.setVisibility(View.GONE);
                break;
            case R.id.img_showLess:
                moreLayout.setVisibility(View.GONE);
                showMoreButton.setVisibility(View.VISIBLE);
                break;
            case R.id.jump_to_cart_button:
                // While an add request is in flight, the cart button is ignored; the success
                // callback opens the cart itself.
                if (!addingToCart) {
                    openCart();
                }
                break;
            case R.id.mm_tao_button:
                addToCart();
                break;
            case R.id.goods_detail_origin_shop_layout:
                Analytics.onEventWithParam("mmtao_detail_click", "1", "goods_refer");
                if (originUrl != null) {
                    // originUrl is only set in onResult next to goodsDetail, so a non-null
                    // originUrl means goodsDetail is set too.
                    DealsApplication.openUrlWithTitle(this, originUrl, goodsDetail.title);
                }
                break;
            case R.id.goods_detail_qa_help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.goods_detail_select_param_layout:
                showParamPopup();
                break;
            case R.id.select_param_go:
                Analytics.onEventWithParam("mmtao_detail_click", "1", "option_confirm");
                // Copies the selection into goodsId and quantity for the next addToCart. An empty
                // priceText or selectedText keeps the previous label, for example the unit price
                // set in onResult.
                goodsId = paramPopup.selectedId;
                quantity = paramPopup.quantity;
                if (!paramPopup.priceText.equals("")) {
                    totalPriceText.setText(paramPopup.priceText);
                }
                if (!paramPopup.selectedText.equals("")) {
                    paramText.setText(paramPopup.selectedText);
                }
                paramPopup.dismiss();
                break;
        }
    }

    /**
     * Sums stock over all choices and shows the sold-out icon only when the total is 0. Stocks 0
     * and 0 show it, 0 and 3 do not, and an empty list sums to 0 and shows it. The icon is never
     * hidden here.
     */
    private void updateSoldOut(List<ChoiceItem> choiceList) {
        if (choiceList == null) {
            return;
        }
        int stock = 0;
        for (ChoiceItem choiceItem : choiceList) {
            stock += choiceItem.stock;
        }
        if (stock == 0) {
            soldOutIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes one of three paths: no id opens the option popup, a logged-out user goes to login for
     * a result, and otherwise one add request starts unless one is already running.
     */
    private void addToCart() {
        if (goodsId == 0) {
            showParamPopup();
        } else {
            if (DealsApplication.getConfigManager().loggedIn) {
                if (addingToCart) {
                    return;
                }
                Analytics.onEventWithParam("mmtao_detail_click", "1", "global_buy");
                // The task copies goodsId and quantity when it is constructed; addCartCallback
                // clears addingToCart when the result arrives.
                addCartTask = new AddToCartTask(addCartCallback).execute();
                addingToCart = true;
            } else {
                ToastUtils.showMessage("登录后即可添加到购物车");
                Intent intent = new Intent(this, LoginActivity.class);
                // The login result returns to onActivityResult with REQUEST_LOGIN_FOR_CART, which
                // calls addToCart again.
                startActivityForResult(intent, REQUEST_LOGIN_FOR_CART);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back first zooms the viewer out and clears the flag directly, so a second Back leaves
        // the screen.
        if (picViewerOpen) {
            picViewer.zoomOut();
            picViewerOpen = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Before the detail arrives there is no popup, so option and add taps do nothing then.
     */
    private void showParamPopup() {
        if (paramPopup == null) {
            return;
        }
        // Anchors the popup to the window's root view at the bottom centre, with no offset.
        paramPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Login is started without a result here, so the cart does not open automatically after login,
     * unlike the add-to-cart path.
     */
    private void openCart () {
        if (DealsApplication.getConfigManager().loggedIn) {
            Intent cartIntent = new Intent(this, ShoppingCartActivity.class);
            startActivity(cartIntent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            ToastUtils.showMessage("登录后即可使用购物车功能");
            startActivity(intent);
        }
    }

    // --- cart related ---
    private boolean addingToCart = false;
    private AsyncTask<Void, Void, ResponseStatus> addCartTask;
    /**
     * On success, goes straight to the cart. The flag is cleared for every result, including a
     * null one.
     */
    private NetworkTask.TaskCallback<ResponseStatus> addCartCallback = new NetworkTask.TaskCallback<ResponseStatus>() {
        @Override
        public void onResult(ResponseStatus result) {
            if (result != null) {
                if (result.isSucceed()) {
                    openCart();
                } else {
                    ToastUtils.showMessage(GoodsDetailActivity.this, "添加购物车失败\n" + result.getMessage());
                }
            }
            addingToCart = false;
        }
    };

    /** 添加物品到购物车 */
    final class AddToCartTask extends NetworkTask<Void, ResponseStatus> {
        /**
         * For example, goodsId 123 and quantity 2 at construction request
         * "/app_global/cart/add.json?goodsId=123&count=2".
         */
        private final long cartGoodsId = goodsId;
        private final int cartCount = quantity;
        public AddToCartTask(TaskCallback<ResponseStatus> callback) {
            super(callback);
        }
        @Override
        protected ResponseStatus doInBackground(Void... ps) {
            // Uses the goodsId and quantity values copied when the task was created, so a later
            // confirm does not change what is added.
            String json = HttpClientUtils.getRequestText(AppConstants.baseUrl + "/app_global/cart/add.json?"
                    + "goodsId=" + cartGoodsId + "&count=" + cartCount);
            // The parsed status is delivered to addCartCallback, which opens the cart or shows the
            // message.
            return ResponseParser.parseStatus(json);
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // Only a successful login retries the add; a cancelled login leaves the screen unchanged.
        if (resCode == RESULT_OK) {
            switch (reqCode) {
                case REQUEST_LOGIN_FOR_CART:
                    addToCart();
                    break;
            }
        }
    }

}
