/*
 * Runs an in-app browser for deal pages and loads price-comparison data for each recorded page URL
 * through loader 0. That data fills a price toolbar and a popup with a trend chart and a merchant
 * list, and it lets the user collect an item for price reminders. When the URL matches an entry in
 * JavaScriptUtils.HAI_TAO_MERCHANT, a static runnable injects script into the page every second.
 * Results come back through the "loadjs" bridge to JsResultHandler, which starts PriceInfoTask;
 * priceCallback then fills the entrance bar that drives the add-to-cart flow. The static fields
 * jsHandler, jsTaskStarted, currentDomain, jsCode and jsResultString are shared by that runnable
 * and the instance. onPause cancels the network tasks and stops the polling, and onResume and
 * recordUrl start it again.
 */
package com.youdao.huihui.deals.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HaiTaoEntrancePriceInfo;
import com.youdao.huihui.deals.data.HuiPriceInfo;
import com.youdao.huihui.deals.data.HuiShopPrice;
import com.youdao.huihui.deals.data.PersonalCount;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.utils.JavaScriptUtils;
import com.youdao.huihui.deals.widget.SocialShareMenuPopup;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import unnamed.AndroidUtils;
import unnamed.AppConstants;
import unnamed.Analytics;
import unnamed.BrowserActivity2;
import unnamed.DataLoader;
import unnamed.DensityUtil;
import unnamed.HttpClientUtils;
import unnamed.Logger;
import unnamed.NetworkTask;
import unnamed.PersonalCountTask;
import unnamed.PriceChart;
import unnamed.PriceInfoLoader;
import unnamed.PushManager;
import unnamed.ResponseParser;
import unnamed.ShopPriceAdapter;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlBuilder;

/**
 * Receives loader callbacks for HuiPriceInfo: onCreate starts loader 0 and recordUrl restarts it
 * for every new URL, so each page gets its own price data.
 */
public class BrowserActivity extends BrowserActivity2 implements LoaderManager.LoaderCallbacks<HuiPriceInfo> {


    /**
     * Static handler, replaced on each onCreate; it receives script results from the bridge and
     * also schedules jsPollRunnable, so removing callbacks from it stops the polling.
     */
    private static JsResultHandler jsHandler = null;
    /**
     * Guards startJsTask so only one polling loop is posted at a time; onPause resets it so
     * onResume can post the loop again.
     */
    private static boolean jsTaskStarted = false;
    /**
     * True while a collect or cancel-collect task is running; onClick ignores the collect button
     * until a callback clears it.
     */
    private boolean collecting = false;
    /**
     * Set while an add-to-cart task runs; the cart button does nothing until addToCartCallback
     * clears it.
     */
    private boolean addingToCart = false;
    /**
     * Read from the EXTRA_BROWSE_TYPE extra (default 0) and used only to choose the title in
     * onCreate.
     */
    private int browseType;
    private String extraTitle;
    // Title Toolbar
    private ImageView backButton;
    private TextView titleText;

    // Price Toolbar
    private View priceToolbar;
    private TextView persistProblemText;
    private TextView persistWarningText;
    private TextView persistGoodsPriceText;
    private TextView usaFeeText;
    private TextView transferFeeText;
    private TextView domesticFeeText;

    private TextView taxText;
    private TextView huiPriceText;
    private Button persistBuyButton;
    private LinearLayout persistBuyLayout;
    /**
     * Confirmation popup for non-B2C items, shown before addToCart; it exists only if the popup
     * layout inflated to a non-null view.
     */
    PopupWindow persistBuyPopup;
    private TextView trendsText;
    private TextView moreText;
    private TextView collectButton;

    // HaiTao Related Area
    private View haiTaoEntrance;
    private View haiTaoBar;
    private ImageView oneKeyIcon;
    private TextView totalPriceText;
    private View oneKeyButton;
    private View jumpToCartButton;
    private TextView cartCountText;

    // Price Information Popup Area
    private PopupWindow priceInfoPopup;
    private XYPlot priceChart;
    private ListView merchantList;
    private TextView emptyListText;
    private RelativeLayout priceContent;
    private TextView popupProductTitle;
    private View enableReminderButton;
    private View disableReminderButton;
    private ProgressBar popupProgress;
    private ScrollView priceScrollView;
    /**
     * Original height of the price scroll view, saved in onCreate so refreshPriceList can restore
     * it after shrinking the view for an empty merchant list.
     */
    private int priceScrollHeight;

    /**
     * Latest loader result. It is null while a new URL is loading or when no info was returned;
     * collect() and refreshData check it before using it.
     */
    private HuiPriceInfo priceInfo;
    /**
     * Built by priceCallback from a successful price response; the one-key click reads it to
     * choose between the confirmation popup and a direct add to cart.
     */
    private HaiTaoEntrancePriceInfo haiTaoPriceInfo;
    private AsyncTask<Void, Void, Boolean> collectTask;
    private AsyncTask<Void, Integer, Boolean> reminderTask;
    private AsyncTask<Void, Integer, Boolean> cancelCollectTask;
    private AsyncTask<Void, Void, ResponseStatus> addToCartTask;
    private PersonalCountTask cartCountTask;
    /**
     * Price request started by JsResultHandler; onPause cancels it together with the other tasks.
     */
    private AsyncTask<Void, Void, String> priceTask;

    /**
     * Fixed flags: STATE_COLLECTED is true and STATE_NOT_COLLECTED is false; the callbacks below
     * test them to set the collect button's selected state and label.
     */
    private static boolean STATE_COLLECTED = true;
    private static boolean STATE_NOT_COLLECTED = false;

    /**
     * Last result string from the injected script. recordUrl empties it so the first result on a
     * new page always counts as changed; PriceInfoTask and AddToCartTask parse it into request
     * parameters.
     */
    private static String jsResultString = "";
    /**
     * Bridge object that page script reaches under the name "loadjs"; it posts script results to
     * jsHandler.
     */
    private JavaScriptUtils jsUtils = null;


    /**
     * Indexed by priceInfo.getPriceTrend() after clamping into 0..4; indexes 0 and 1 share the
     * same icon.
     */
    public static final int[] PRICE_TREND_ICONS = new int[]{
            R.drawable.ic_price_lowest,
            R.drawable.ic_price_lowest,
            R.drawable.ic_price_steady,
            R.drawable.ic_price_rise,
            R.drawable.ic_price_fall
    };

    private SocialShareMenuPopup shareMenu;
    /**
     * Entry of HAI_TAO_MERCHANT that the current URL contains. recordUrl sets it to null first,
     * and it is sent as the "domain" parameter with price and cart requests.
     */
    private static String currentDomain = "";

    /**
     * Script text injected on each polling tick; recordUrl rebuilds it from the capture script
     * plus the per-domain script.
     */
    private static String jsCode = "";

    private ImageView commentShowButton;
    private TextView commentText;
    private ImageView commentArrow;
    private Animation commentHideAnim;
    private Animation commentShowAnim;
    private Animation arrowHideAnim;
    private Animation arrowShowAnim;
    /**
     * Tracks whether the comment text is expanded; the show-comment button toggles between
     * hideComment and the show animation based on it.
     */
    private boolean commentShown = false;


    /**
     * Null info hides the toolbar. Otherwise the titles, trend label, comparison text, chart and
     * merchant list are filled, and refreshData runs last because it checks the subscription only
     * when priceInfo is already non-null.
     */
    @Override
    public void onLoadFinished(Loader<HuiPriceInfo> loader, HuiPriceInfo info) {

        priceInfo = info;
        if (priceInfo == null) {
            hidePriceToolbar();
        } else {
            popupProductTitle.setText(priceInfo.getProductTitle());

            titleText.setText(priceInfo.getProductTitle());
            priceToolbar.setVisibility(View.VISIBLE);

            // setup toolbar infos
            trendsText.setText(priceInfo.getPriceTrendDesc());
            // Clamps the trend into the icon table, so a trend of 7 becomes min(7, 4) = 4 and -1
            // becomes 0, and an out-of-range value never throws.
            int trendIndex = Math.max(0, Math.min(priceInfo.getPriceTrend(), PRICE_TREND_ICONS.length - 1));
            trendsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, PRICE_TREND_ICONS[trendIndex], 0);


            // The merchant count chooses the label: 0 gives the no-comparison text; 3 gives "3"
            // plus the suffix; and when hasLowerPrice is true, the colored lower price replaces
            // the count.
            int priceCount = priceInfo.getShopPriceList().size();
            if (priceCount == 0) {
                Analytics.onEvent("price_helper_show_toolbar_only");
                moreText.setText("无比价信息");
            } else {
                String countString = priceCount + "家比价";
                if (!priceInfo.hasLowerPrice()) {
                    Analytics.onEvent("price_helper_show_toolbar_no_lower_price");
                    moreText.setText(countString);
                } else {
                    Analytics.onEvent("price_helper_show_toolbar_has_lower_price");
                    // StringUtils.colorText wraps the formatted price in color markup, and
                    // Html.fromHtml turns that markup into styled text.
                    String minPriceHtmlString = "更低价" + StringUtils.colorText("￥" + StringUtils.formatPrice(priceInfo.getLowerPrice()),
                            R.color.text_price_min);
                    moreText.setText(Html.fromHtml(minPriceHtmlString));
                }
            }

            // setup priceChart
            Map<Long, Double> priceHistory = insertGapPoints(priceInfo.getPriceHistory().getPrices());

            Set<Long> keysSet = priceHistory.keySet();
            Collection<Double> valueSet = priceHistory.values();

            // The key and value arrays line up by index because a LinkedHashMap returns keys and
            // values in the same insertion order.
            Long[] dates = keysSet.toArray(new Long[keysSet.size()]);
            Double[] prices = valueSet.toArray(new Double[valueSet.size()]);

            PriceChart.configurePlot(priceChart, dates, prices);

            // Rebuilds the merchant list and popup content before refreshData starts the network
            // checks.
            refreshPriceList();

            refreshData();
        }
    }


    @Override
    public final int getLayoutResId() {
        return R.layout.activity_browser;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.onEvent("pv_inner_browser");
        backButton = (ImageView) findViewById(R.id.title_btn_back);
        titleText = (TextView) findViewById(R.id.title_text);
        // progressBar is an inherited field, bound here to this layout's progress view.
        progressBar = (ProgressBar) findViewById(R.id.action_browse_progress);
        backButton.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        // Without extras, the title keeps whatever the layout sets.
        if (extras != null) {
            browseType = extras.getInt("EXTRA_BROWSE_TYPE", 0);
            extraTitle = extras.getString("EXTRA_TITLE");

            // Types 1, 7 and 8 and any unknown value use the title extra; 4 and 5 share one fixed
            // title; 2, 3 and 6 each have their own fixed title.
            switch (browseType) {
                case 1:
                    setTitleFromExtra();
                    break;
                case 2:
                    titleText.setText("白菜价");
                    break;
                case 3:
                    titleText.setText("凑单品");
                    break;
                case 4:
                    titleText.setText("商品详情");
                    break;
                case 5:
                    titleText.setText("商品详情");
                    break;
                case 6:
                    titleText.setText("超级返");
                    break;
                case 7:
                    setTitleFromExtra();
                    break;
                case 8:
                    setTitleFromExtra();
                    break;
                default:
                    setTitleFromExtra();
                    break;
            }
        }

        // The handler must exist before JavaScriptUtils is built, because the bridge is given this
        // handler to post results to.
        jsHandler = new JsResultHandler();
        jsUtils = new JavaScriptUtils(this, jsHandler, jsResultString);
        // Page script calls this object by the name "loadjs" to hand results back to the app.
        webView.addJavascriptInterface(jsUtils, "loadjs");
        //接上自定义Client，设置页面加载失败时的展现逻辑
        webView.setWebViewClient(new BrowserPageClient(this));

        priceToolbar = findViewById(R.id.price_toolbar);
        trendsText = (TextView) findViewById(R.id.toolbar_trends_text);
        moreText = (TextView) findViewById(R.id.toolbar_more_text);
        collectButton = (TextView) findViewById(R.id.toolbar_btn_collect);
        // Clears the collect label right after binding on screens exactly 480 pixels wide.
        hideCollectText();

        trendsText.setOnClickListener(this);
        moreText.setOnClickListener(this);
        collectButton.setOnClickListener(this);

        haiTaoEntrance = findViewById(R.id.hai_tao_entrance);
        haiTaoBar = findViewById(R.id.haitao_bar);
        oneKeyIcon = (ImageView) findViewById(R.id.one_key_icon);
        totalPriceText = (TextView) findViewById(R.id.total_price_text_view);
        oneKeyButton = findViewById(R.id.one_key_hai_tao_button);
        oneKeyIcon.setBackgroundResource(R.drawable.ic_entrance_fj);

        jumpToCartButton = findViewById(R.id.jump_to_cart_button);
        cartCountText = (TextView) findViewById(R.id.item_num_in_cart);
        commentText = (TextView) findViewById(R.id.browser_comment);
        commentShowButton = (ImageView) findViewById(R.id.browser_btn_show_comment);
        commentArrow = (ImageView) findViewById(R.id.browser_arrow);

        // Setting a null listener still marks the bar clickable, so taps on it are consumed with
        // no action.
        haiTaoBar.setOnClickListener(null);
        oneKeyButton.setOnClickListener(this);
        jumpToCartButton.setOnClickListener(this);
        commentText.setOnClickListener(this);
        commentShowButton.setOnClickListener(this);

        // setup persistBuy button
        View popupPersistBuyLayout = getLayoutInflater().inflate(R.layout.popup_persist_buy, null);
        // Every persist-buy view is bound only when inflation returned a view; otherwise these
        // fields stay null.
        if (popupPersistBuyLayout != null) {

            persistBuyPopup = new PopupWindow(popupPersistBuyLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            persistBuyLayout = (LinearLayout) findViewById(R.id.layout_persist_buy);
            persistProblemText = (TextView) popupPersistBuyLayout.findViewById(R.id.tv_persist_problem);
            persistWarningText = (TextView) popupPersistBuyLayout.findViewById(R.id.tv_persist_warning);
            persistGoodsPriceText = (TextView) popupPersistBuyLayout.findViewById(R.id.tv_goods_price_persist);
            usaFeeText = (TextView) popupPersistBuyLayout.findViewById(R.id.tv_goods_fee_usa);
            transferFeeText = (TextView) popupPersistBuyLayout.findViewById(R.id.tv_goods_fee_transfer);
            taxText = (TextView) popupPersistBuyLayout.findViewById(R.id.tv_goods_tax);
            huiPriceText = (TextView) popupPersistBuyLayout.findViewById(R.id.tv_huihui_price);
            persistBuyButton = (Button) popupPersistBuyLayout.findViewById(R.id.btn_persist_buy);
            domesticFeeText = (TextView) popupPersistBuyLayout.findViewById(R.id.domestic_fee);

            persistProblemText.setText(Html.fromHtml("该商品为第三方销售，可能存在<font color='#fb4a3d'>发货严重延迟、物流无法跟踪、发错货</font>等等问题"));
            persistWarningText.setText(Html.fromHtml("坚持购买<font color='#fb4a3d'>风险由您个人承担</font>，示例商城<font color='#fb4a3d'>不接受此单任何理由的退款和退换货</font>"));

            Logger.debug("BrowserActivity.setUpPersistBuy() setup Widget");
            persistBuyButton.setOnClickListener(this);
            // A background drawable, here an empty bitmap one, is what lets setOutsideTouchable
            // dismiss the popup on touches outside it.
            persistBuyPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            persistBuyPopup.setTouchable(true);
            persistBuyPopup.setOutsideTouchable(true);

            // Taps on the popup's root layout go to PersistBuyDismissListener, separate from the
            // buy button handled in onClick.
            popupPersistBuyLayout.setOnClickListener(new PersistBuyDismissListener(this));


        }
        // 比价popup
        View popupPriceInfoLayout = getLayoutInflater().inflate(R.layout.popup_price_info, null);
        if (popupPriceInfoLayout != null) {
            priceInfoPopup = new PopupWindow(popupPriceInfoLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            priceChart = (XYPlot) popupPriceInfoLayout.findViewById(R.id.xy_plot_price);
            emptyListText = (TextView) popupPriceInfoLayout.findViewById(R.id.empty_list);
            emptyListText.setText(getResources().getString(R.string.empty_list_no_price_info));
            priceContent = (RelativeLayout) popupPriceInfoLayout.findViewById(R.id.layout_price_content);

            popupProductTitle = (TextView) popupPriceInfoLayout.findViewById(R.id.product_title);
            enableReminderButton = popupPriceInfoLayout.findViewById(R.id.btn_enable_reduction_reminder);
            disableReminderButton = popupPriceInfoLayout.findViewById(R.id.btn_disable_reduction_reminder);
            popupProgress = (ProgressBar) popupPriceInfoLayout.findViewById(R.id.progress_container_load_status);
            // Starts the popup in the not-subscribed look: the enable button is shown and the
            // disable button and progress are hidden.
            showEnableReminder();

            enableReminderButton.setOnClickListener(this);
            disableReminderButton.setOnClickListener(this);

            merchantList = (ListView) popupPriceInfoLayout.findViewById(R.id.list_merchant);
            // The adapter starts empty; refreshPriceList fills it from priceInfo after each load.
            ShopPriceAdapter adapter = new ShopPriceAdapter(this);

            merchantList.setAdapter(adapter);
            // Merchant row taps are handled by MerchantPriceClickListener, which receives the
            // adapter to look up the tapped item.
            merchantList.setOnItemClickListener(new MerchantPriceClickListener(this, adapter));

            AndroidUtils.styleTransparentPopup(priceInfoPopup);
            // Root layout taps go to onClick, where the popup_price_info case dismisses the popup.
            popupPriceInfoLayout.setOnClickListener(this);
            priceScrollView = (ScrollView) popupPriceInfoLayout.findViewById(R.id.ocr_scroll_view);
            // Saved before any resize so the non-empty case in refreshPriceList can restore it.
            priceScrollHeight = priceScrollView.getLayoutParams().height;
            priceScrollView.smoothScrollTo(0, 0);
        }

        // Requests price info for the inherited currentUrl; the result arrives in onLoadFinished.
        getSupportLoaderManager().initLoader(0, buildLoaderArgs(), this);


        // Show and hide animations for the comment text and its arrow, used by onClick and
        // hideComment.
        commentHideAnim = AnimationUtils.loadAnimation(this, R.anim.browser_comment_hide);
        commentShowAnim = AnimationUtils.loadAnimation(this, R.anim.browser_comment_show);
        arrowHideAnim = AnimationUtils.loadAnimation(this, R.anim.browser_btn_hide_rotate);
        arrowShowAnim = AnimationUtils.loadAnimation(this, R.anim.browser_btn_show_rotate);


    }


    /**
     * Leaves the current title unchanged when the title extra is null or empty.
     */
    private void setTitleFromExtra() {
        if (!StringUtils.isEmpty(extraTitle)) {
            titleText.setText(extraTitle);
        }
    }

    /**
     * Static polling loop. It reposts itself one second ahead before checking the URL, so it keeps
     * running on non-matching pages and after exceptions; only removeCallbacks in onPause stops
     * it.
     */
    private static Runnable jsPollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposting first keeps the one-second cycle even when the return below or an
                // exception ends this tick early.
                jsHandler.postDelayed(this, 1000);//设置循环间隔时间为1s
                // 只有地址栏中带有所需的domain时才注入js
                for (String domain : JavaScriptUtils.HAI_TAO_MERCHANT) {
                    if (currentUrl.contains(domain)) {
                        // Runs jsCode in the page through a "javascript:" URL; the script reports
                        // back through the loadjs bridge.
                        webView.loadUrl("javascript:" + jsCode);
                        return;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Posts the loop only when it is not already running and the URL matches a listed merchant.
     * Both onResume and recordUrl call it, so the flag stops a second loop from being posted.
     */
    private void startJsTask() {
        if (null != jsPollRunnable && !jsTaskStarted) {
            if (BrowserActivity.isHaiTaoMerchant()) {
                jsTaskStarted = true;
                jsHandler.post(jsPollRunnable);
                Logger.verbose("BrowserActivity", "start js task : 启动");
            } else {
                Logger.verbose("BrowserActivity", "start js task : 其他情况");
            }
        } else {
            Logger.verbose("BrowserActivity", "start js task : runnable 为空 || 已启动");
        }
    }


    /**
     * Empties the collect label only when the screen width is exactly 480 pixels; on other widths
     * it does nothing.
     */
    private void hideCollectText() {
        if (collectButton != null && AndroidUtils.getScreenWidth(this) == 480) {
            collectButton.setText("");
        }
    }

    /**
     * Centers the popup over the whole window and moves focus to the chart so it can take touch
     * input.
     */
    private void showPriceInfoPopup() {
        priceInfoPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        priceChart.setFocusable(true);
        priceChart.setFocusableInTouchMode(true);
        priceChart.requestFocus();
    }

    /**
     * Dismisses only a popup that exists and is showing, so it is safe to call from setMerchantUrl
     * at any time.
     */
    private void dismissPriceInfoPopup() {
        if (priceInfoPopup != null && priceInfoPopup.isShowing()) {
            priceInfoPopup.dismiss();
        }
    }

    /**
     * Returns true when the app handles the URL itself: share links, links DealsApplication
     * handles, and any scheme not containing "http". For example, "tel:" goes to ACTION_VIEW,
     * while "https" returns false so the WebView loads it.
     */
    @Override
    public final boolean shouldOpenUrl(String url) {
        Logger.error("dev", "shouldOverrideLoad:" + url);
        if (tryOpenShareLink(url) || DealsApplication.handleLink(this, url)) {
            return true;
        }

        Uri uri = Uri.parse(url);
        boolean handled = false;
        if (!uri.getScheme().toLowerCase().contains("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            // Counts as handled even when no activity resolves the intent, so the WebView never
            // tries to load a non-http scheme.
            handled = true;
        }

        return handled;
    }

    @Override
    public final void onPageLoaded() {

    }

    @Override
    public final void recordUrl(String url) {
        super.recordUrl(url);
        hidePriceToolbar();
        hideHaiTaoEntrance();
        // Emptying the stored result makes JsResultHandler treat the next script result as a
        // change, even if it equals the previous page's.
        jsResultString = "";
        priceInfo = null;
        // restartLoader drops any load for the previous URL and loads price info for the new one.
        getSupportLoaderManager().restartLoader(0, buildLoaderArgs(), this);
        disableOneKeyButton();

        // Stays null when the URL matches no merchant entry.
        currentDomain = null;
        for (String domain : JavaScriptUtils.HAI_TAO_MERCHANT) {
            if (currentUrl.contains(domain)) {
                currentDomain = domain;
                break;
            }
        }
        Logger.verbose("BrowserActivity", "domain  = " + currentDomain);
        // The injected script is the common capture part followed by the script for the matched
        // domain.
        jsCode = JavaScriptUtils.mJsParser.getCapture() + JavaScriptUtils.mJsParser.getItems().get(currentDomain);
        if (isHaiTaoMerchant()) {
            showHaiTaoEntrance();
            startJsTask();
        } else {
            hideHaiTaoEntrance();
        }
    }

    /**
     * Handles only URLs containing the share-link path. It reads the first title, image, url and
     * desc query values; if any is missing, the exception is caught and false lets normal handling
     * continue.
     */
    private boolean tryOpenShareLink(String url) {
        boolean shared = false;

        if (url.contains("shop.example/apps/deals/d")) {
            Map<String, List<String>> map = StringUtils.parseQueryParams(url);
            try {
                String title = map.get("title").get(0);
                String picUrl = map.get("image").get(0);
                String shareUrl = map.get("url").get(0);
                String description = map.get("desc").get(0);
                shareMenu = SocialShareMenuPopup.getInstance();
                shareMenu.showShareMenu(this, shareUrl, title, description, picUrl);
                shareMenu.show();
                shared = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return shared;
    }


    /**
     * Packs the price-info URL built from the inherited currentUrl under the key that the loader
     * reads.
     */
    private static Bundle buildLoaderArgs() {
        Bundle args = new Bundle();

        args.putString("com.youdao.huihui.deals.bundle_data_url", UrlBuilder.priceInfoUrl(BrowserActivity.currentUrl));

        return args;
    }

    @Override
    public DataLoader<HuiPriceInfo> onCreateLoader(int id, Bundle args) {
        return new PriceInfoLoader(this, args);
    }

    @Override
    public void onLoaderReset(Loader<HuiPriceInfo> loader) {
        // Drops the loaded info so nothing uses data from a reset loader.
        priceInfo = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
        startJsTask();

        PushManager.onResume(this);

        if (isHaiTaoMerchant()) {
            Analytics.onEventWithParam("browser_abroad", "1", "pv");
        } else {
            Analytics.onEventWithParam("browser_inland", "1", "pv");
        }
    }

    @Override
    protected void onPause() {
        AndroidUtils.cancelTask(cancelCollectTask);
        AndroidUtils.cancelTask(reminderTask);
        AndroidUtils.cancelTask(collectTask);
        AndroidUtils.cancelTask(addToCartTask);
        AndroidUtils.cancelTask(cartCountTask);
        AndroidUtils.cancelTask(priceTask);
        showEnableReminder();

        PushManager.onPause(this);
        jsHandler.removeCallbacks(jsPollRunnable);
        // Clearing the flag is needed; otherwise startJsTask in onResume would think the loop is
        // still running and never post it again.
        jsTaskStarted = false;
        Logger.verbose("BrowserActivity", "stop load js");
        Logger.error("js", "removeCallbacks");
        super.onPause();
    }

    /**
     * The subscription check needs priceInfo, so it runs only after a load; the cart count check
     * runs every time.
     */
    private void refreshData() {
        if (priceInfo != null) {
            // only check subscriber witch info is available
            reminderTask = ((CheckSubscribeTask) new CheckSubscribeTask(reminderCallback)).execute();
        }
        cartCountTask = new PersonalCountTask(cartCountCallback);
        cartCountTask.execute();
    }

    /**
     * A null result hides the cart badge; otherwise the badge shows the count, for example 3 shows
     * "3".
     */
    private NetworkTask.TaskCallback<PersonalCount> cartCountCallback = new NetworkTask.TaskCallback<PersonalCount>() {
        @Override
        public void onResult(PersonalCount result) {
            if (result == null) {
                cartCountText.setVisibility(View.GONE);
            } else {
                String cartHintText = Integer.toString(result.getCartCount());
                cartCountText.setVisibility(View.VISIBLE);
                cartCountText.setText(cartHintText);
            }
        }
    };

    /**
     * On success the popup shows the disable-reminder button and the collect button turns selected
     * with the cancel label. On failure both go back to the not-collected look. Either way,
     * collecting is cleared.
     */
    private NetworkTask.TaskCallback<Boolean> collectCallback = new NetworkTask.TaskCallback<Boolean>() {
        @Override
        public void onResult(Boolean result) {
            if (result) {
                // collect succeeded, set subscription to true
                AndroidUtils.setViewVisibility(enableReminderButton, View.GONE);
                AndroidUtils.setViewVisibility(disableReminderButton, View.VISIBLE);
                hideCollectText();
                //已经不在loading了
                hideLoading();
                //设置到收藏按钮了
                if (STATE_COLLECTED) {
                    collectButton.setSelected(true);
                    collectButton.setText(R.string.action_cancel_collect);
                } else {
                    collectButton.setSelected(false);
                    collectButton.setText(R.string.action_collect);
                }
                ToastUtils.showMessage("收藏成功！");
            } else {
                // collect failed, set subscription to false
                showEnableReminder();
                if (STATE_NOT_COLLECTED) {
                    collectButton.setSelected(true);
                    collectButton.setText(R.string.action_cancel_collect);
                } else {
                    collectButton.setSelected(false);
                    collectButton.setText(R.string.action_collect);
                }
                ToastUtils.showMessage("收藏失败！");
            }
            collecting = false;
        }
    };

    /**
     * Applies the subscription state found by CheckSubscribeTask to the same views as
     * collectCallback, without a toast and without touching collecting.
     */
    private NetworkTask.TaskCallback<Boolean> reminderCallback = new NetworkTask.TaskCallback<Boolean>() {
        @Override
        public void onResult(Boolean result) {
            if (result) {
                // already subscribed
                AndroidUtils.setViewVisibility(enableReminderButton, View.GONE);
                AndroidUtils.setViewVisibility(disableReminderButton, View.VISIBLE);
                hideCollectText();
                //已经不在loading了
                hideLoading();
                //设置到收藏按钮了
                if (STATE_COLLECTED) {
                    collectButton.setSelected(true);
                    collectButton.setText(R.string.action_cancel_collect);
                } else {
                    collectButton.setSelected(false);
                    collectButton.setText(R.string.action_collect);
                }
            } else {
                // not subscribed
                showEnableReminder();
                if (STATE_NOT_COLLECTED) {
                    collectButton.setSelected(true);
                    collectButton.setText(R.string.action_cancel_collect);
                } else {
                    collectButton.setSelected(false);
                    collectButton.setText(R.string.action_collect);
                }
            }
        }
    };

    /**
     * Success shows the not-collected look; failure puts back the collected look. Both show a
     * toast and clear collecting.
     */
    private NetworkTask.TaskCallback<Boolean> cancelCollectCallback = new NetworkTask.TaskCallback<Boolean>() {
        @Override
        public void onResult(Boolean result) {
            if (result) {
                // cancel collect succeeded, set cancelled
                showEnableReminder();
                if (STATE_NOT_COLLECTED) {
                    collectButton.setSelected(true);
                    collectButton.setText(R.string.action_cancel_collect);
                } else {
                    collectButton.setSelected(false);
                    collectButton.setText(R.string.action_collect);
                }
                ToastUtils.showMessage("取消收藏成功！");
            } else {
                // cancel collect failed, set subscription to true
                AndroidUtils.setViewVisibility(enableReminderButton, View.GONE);
                AndroidUtils.setViewVisibility(disableReminderButton, View.VISIBLE);
                hideCollectText();
                hideLoading();

                if (STATE_COLLECTED) {
                    collectButton.setSelected(true);
                    collectButton.setText(R.string.action_cancel_collect);
                } else {
                    collectButton.setSelected(false);
                    collectButton.setText(R.string.action_collect);
                }
                ToastUtils.showMessage("取消收藏失败！");
            }
            collecting = false;
        }
    };

    /**
     * A null response means PriceInfoTask had no script parameters or the request gave nothing,
     * and nothing changes. A failed status shows the server message and disables one-key buying.
     * Success fills haiTaoPriceInfo and the entrance bar.
     */
    private NetworkTask.TaskCallback<String> priceCallback = new NetworkTask.TaskCallback<String>() {

        @Override
        public void onResult(String response) {
            if (response != null) {
                Logger.error("dev", "mGetPriceInfoCallback result:" + response);
                // The status message is taken before the branch because only the failure branch
                // passes it on as the visible hint.
                final String status_msg = ResponseParser.parseStatus(response).getMessage();
                if (!ResponseParser.parseStatus(response).isSucceed()) {
                    setPriceHint(PriceHintState.GO_PAGE_HINT, status_msg, null);
                    disableOneKeyButton();
                } else {
                    JSONObject jsonObject = ResponseParser.parseDataObject(response);
                    if (jsonObject != null) {

                        try {

                            String taxMsg = jsonObject.optString("taxmsg");

                            // Missing JSON fields fall back to the optInt, optBoolean and
                            // optString defaults, so a partial response still builds an info
                            // object.
                            int originPrice = jsonObject.optInt("origin_price");
                            int goodsPrice = jsonObject.optInt("goods_price");

                            int globalShippingFee = jsonObject.optInt("global_shipping_fee");
                            int tax = jsonObject.optInt("tax");
                            boolean isB2C = jsonObject.optBoolean("isB2C");
                            String originUnit = jsonObject.optString("origin_unit");
                            int localShippingFee = jsonObject.optInt("local_shipping_fee");
                            int shippingFee = jsonObject.optInt("shipping_fee");
                            int totalPrice = jsonObject.optInt("total_price");
                            String originSign = jsonObject.optString("origin_sign");
                            String mComment = jsonObject.optString("comment");


                            // Stored in a field because the one-key click later reads its prices
                            // and isB2C flag.
                            haiTaoPriceInfo = new HaiTaoEntrancePriceInfo(taxMsg, originPrice, goodsPrice, globalShippingFee, tax, isB2C, originUnit, originSign,
                                    mComment, localShippingFee, shippingFee, totalPrice);

                            // Shows the goods price in the entrance bar.
                            setPriceHint(PriceHintState.PRICE_HINT, status_msg, haiTaoPriceInfo);
                            // Enabled and unselected, the opposite of disableOneKeyButton, which
                            // recordUrl applies on every new URL.
                            oneKeyButton.setEnabled(true);
                            oneKeyButton.setSelected(false);
                            showHaiTaoEntrance();
                            // B2C items get one entrance icon and others the third-party icon; the
                            // one-key click makes the same split.
                            if (isB2C) {
                                oneKeyIcon.setBackgroundResource(R.drawable.ic_entrance_fj);
                            } else {
                                oneKeyIcon.setBackgroundResource(R.drawable.ic_entrance_third_part);
                            }

                            // A non-empty comment shows the text with a prefix, the show button
                            // and the arrow; an empty comment hides all three.
                            if (mComment != null && !mComment.equals("")) {
                                commentText.setText("点评：" + mComment);
                                Analytics.onEventWithParam("browser_abroad", "haitao_comment", "show");
                                commentShown = true;
                                commentText.setVisibility(View.VISIBLE);
                                commentShowButton.setVisibility(View.VISIBLE);
                                commentArrow.setVisibility(View.VISIBLE);
                            } else {
                                Analytics.onEventWithParam("browser_abroad", "haitao_comment", "hide");
                                commentShown = true;
                                commentText.setVisibility(View.GONE);
                                commentShowButton.setVisibility(View.GONE);
                                commentArrow.setVisibility(View.GONE);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }
                }
            }
        }
    };

    /**
     * Hides only the popup progress bar and leaves the reminder buttons as they are.
     */
    private void hideLoading() {
        AndroidUtils.setViewVisibility(popupProgress, View.GONE);
    }

    /**
     * Resets the popup to the not-subscribed look and also hides the progress bar.
     */
    private void showEnableReminder() {
        AndroidUtils.setViewVisibility(enableReminderButton, View.VISIBLE);
        AndroidUtils.setViewVisibility(disableReminderButton, View.GONE);
        hideCollectText();
        hideLoading();
    }

    /**
     * Hides both reminder buttons while a request runs, so neither can be pressed again until a
     * callback restores one.
     */
    private void showLoading() {
        AndroidUtils.setViewVisibility(popupProgress, View.VISIBLE);
        AndroidUtils.setViewVisibility(enableReminderButton, View.GONE);
        AndroidUtils.setViewVisibility(disableReminderButton, View.GONE);
    }

    /**
     * Success opens the cart and failure shows a toast with the server message. A null status,
     * which AddToCartTask returns when there were no script parameters, changes nothing.
     * addingToCart is cleared in every case.
     */
    private NetworkTask.TaskCallback<ResponseStatus> addToCartCallback = new NetworkTask.TaskCallback<ResponseStatus>() {
        @Override
        public void onResult(ResponseStatus result) {
            if (result != null) {
                if (result.isSucceed()) {
                    openCart();
                } else {
                    ToastUtils.showMessage(BrowserActivity.this, "添加购物车失败\n" + result.getMessage());
                }
            }
            addingToCart = false;
        }
    };

    /**
     * Adds a point one day before each change when samples are more than 1.5 days apart. For
     * example, day 0 at 100 and day 3 at 80 give day 0:100, day 2:100 and day 3:80, while a
     * one-day gap adds nothing. An empty map gives an empty result.
     */
    private static Map<Long, Double> insertGapPoints(Map<Long, Double> priceHistory) {
        Map<Long, Double> result = new LinkedHashMap<Long, Double>();

        Iterator<Long> iterator = priceHistory.keySet().iterator();
        if (iterator.hasNext()) {
            long prevTime = iterator.next();
            double prevPrice = priceHistory.get(prevTime);
            result.put(prevTime, prevPrice);

            while (iterator.hasNext()) {
                long newTime = iterator.next();

                long blank = newTime - prevTime;
                // Converts the millisecond gap to days, so 259200000 ms gives 3.0.
                double day = blank / (24d * 60d * 60d * 1000d);
                if (day > 1.5) {
                    // Because the gap is over 1.5 days, the new point lies strictly between the
                    // two samples and cannot overwrite either key.
                    result.put(newTime - 24L * 60L * 60L * 1000L, prevPrice);
                }

                prevPrice = priceHistory.get(newTime);
                result.put(newTime, prevPrice);

                prevTime = newTime;
            }
        }

        return result;
    }

    /**
     * Refills the adapter from priceInfo. An empty merchant list hides the list and fixes the
     * scroll view at 200 dp; a non-empty one restores the saved height. A null priceInfo skips the
     * refill.
     */
    private void refreshPriceList() {
        if (priceInfo != null) {
            ShopPriceAdapter shopPricesListAdapter = (ShopPriceAdapter) merchantList.getAdapter();
            shopPricesListAdapter.clear();
            final List<HuiShopPrice> shopPricesList = priceInfo.getShopPriceList();
            for (HuiShopPrice item : shopPricesList) {
                shopPricesListAdapter.add(item);
            }
            shopPricesListAdapter.notifyDataSetChanged();

            if (priceInfo.getShopPriceList().size() == 0) {
                merchantList.setVisibility(View.GONE);
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) priceScrollView.getLayoutParams();
                linearLayoutParams.height = DensityUtil.dpToPx(200.0F);
                priceScrollView.setLayoutParams(linearLayoutParams);
            } else {
                merchantList.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) priceScrollView.getLayoutParams();
                linearLayoutParams.height = priceScrollHeight;
                priceScrollView.setLayoutParams(linearLayoutParams);
            }
        }
        // Null info or an empty list shows the empty-list text instead of the price content.
        if (priceInfo != null && priceInfo.getShopPriceList().size() > 0) {
            priceContent.setVisibility(View.VISIBLE);
            emptyListText.setVisibility(View.GONE);
        } else {
            priceContent.setVisibility(View.GONE);
            emptyListText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches clicks by view id; any id not listed here goes to the superclass handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_back:
                Analytics.onEventWithParam("browser", "1", "back_press");
                finish();
                break;
            case R.id.toolbar_trends_text:
                Analytics.onEventWithParam("browser_abroad", "1", "price_trend");
                showPriceInfoPopup();
                break;
            case R.id.toolbar_more_text:
                Analytics.onEventWithParam("browser_abroad", "1", "compare_price");
                showPriceInfoPopup();
                break;
            case R.id.toolbar_btn_collect:
                // A selected collect button means the item is collected, so the tap cancels;
                // otherwise it collects. Taps are ignored while a request is running.
                if (!collecting) {
                    if (collectButton.isSelected()) {
                        cancelCollect();
                    } else {
                        collect();
                    }
                }
                break;
            case R.id.one_key_hai_tao_button:
                Analytics.onEventWithParam("browser_abroad", "1", "one_key_pressed");
                // Does nothing until priceCallback has built haiTaoPriceInfo. Non-B2C items fill
                // and show the confirmation popup; B2C items go straight to addToCart.
                if (haiTaoPriceInfo != null) {
                    if (!haiTaoPriceInfo.isB2C()) {
                        Analytics.onEvent("show_third_merchant");

                        Logger.debug("BrowserActivity.showPersistBuyPopup() info.getGoods_price = " + haiTaoPriceInfo.getGoods_price());
                        Logger.debug("BrowserActivity.showPersistBuyPopup() mTVGoodsPrice" + persistGoodsPriceText.getId());

                        // Only USD and JPY set the domestic fee label and goods price line; for
                        // any other unit those two views keep their previous text.
                        if (haiTaoPriceInfo.getOrigin_unit().equals("USD")) {
                            domesticFeeText.setText("美国境内运费");
                            persistGoodsPriceText.setText(Html.fromHtml("¥" + StringUtils.formatCents(haiTaoPriceInfo.getGoods_price()) + "<font color='#999999'>($" + StringUtils.formatCents(haiTaoPriceInfo.getOrigin_price()) + ")</font>"));
                        } else if (haiTaoPriceInfo.getOrigin_unit().equals("JPY")) {
                            domesticFeeText.setText("日本境内运费");
                            persistGoodsPriceText.setText(Html.fromHtml("¥" + StringUtils.formatCents(haiTaoPriceInfo.getGoods_price()) + "<font color='#999999'>(" + StringUtils.formatCents(haiTaoPriceInfo.getOrigin_price()) + "円)</font>"));
                        }

                        usaFeeText.setText("¥" + StringUtils.formatCents(haiTaoPriceInfo.getLocal_shipping_fee()));
                        transferFeeText.setText("¥" + StringUtils.formatCents(haiTaoPriceInfo.getGlobal_shipping_fee()));
                        // A zero tax with a message shows the message beside the amount; otherwise
                        // only the amount is shown.
                        if (haiTaoPriceInfo.getTax() == 0 && !haiTaoPriceInfo.getTaxmsg().equals("")) {
                            taxText.setText(Html.fromHtml("¥" + StringUtils.formatCents(haiTaoPriceInfo.getTax()) + "  <font color='#999999'>(" + haiTaoPriceInfo.getTaxmsg() + ")</font>"));
                        } else {
                            taxText.setText("¥" + StringUtils.formatCents(haiTaoPriceInfo.getTax()));
                        }
                        huiPriceText.setText("¥" + StringUtils.formatCents(haiTaoPriceInfo.getTotal_price()));
                        persistBuyPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } else {
                        addToCart();
                    }
                }
                break;
            case R.id.jump_to_cart_button:
                Analytics.onEventWithParam("browser_abroad", "1", "shopping_cart");

                // Opening the cart is skipped while an add-to-cart request is running, because its
                // callback opens the cart on success.
                if (!addingToCart) {
                    openCart();
                }
                break;
            case R.id.browser_comment:
                hideComment();
                break;
            case R.id.browser_btn_show_comment: {
                // Toggles the comment: an expanded comment is hidden; otherwise it is shown with
                // the show animations.
                if (commentShown) {
                    hideComment();
                } else {
                    Analytics.onEventWithParam("browser_abroad", "haitao_comment", "open");
                    commentShown = true;
                    commentText.setVisibility(View.VISIBLE);
                    commentText.startAnimation(commentShowAnim);
                    commentArrow.startAnimation(arrowShowAnim);
                }
            }
            break;
            // Confirming in the popup closes it and then adds the item, the same path B2C items
            // take directly.
            case R.id.btn_persist_buy:
                Analytics.onEventWithParam("browser_abroad", "1", "third_part_buy");
                persistBuyPopup.dismiss();
                addToCart();
                break;
            // Reached through the price popup's root click listener; dismisses the popup.
            case R.id.popup_price_info:
                dismissPriceInfoPopup();
                break;
            case R.id.btn_enable_reduction_reminder:
                Analytics.onEventWithParam("browser_abroad", "1", "collection");
                collect();
                break;
            case R.id.btn_disable_reduction_reminder:
                Analytics.onEventWithParam("browser_abroad", "1", "uncollection");
                cancelCollect();
                break;
            default:
                super.onClick(v);
        }
    }


    private void openCart() {
        Intent intent = new Intent(this, ShoppingCartActivity.class);
        startActivity(intent);
    }

    /**
     * Logged-in users start the request. Others see a login prompt and open LoginActivity with
     * request code 2, so onActivityResult retries after a successful login.
     */
    private void addToCart() {
        if (DealsApplication.getConfigManager().loggedIn) {
            addToCartTask = ((AddToCartTask) new AddToCartTask(addToCartCallback)).execute();
            addingToCart = true;
        } else {
            ToastUtils.showMessage("登录后即可添加到购物车");
            startActivityForResult(new Intent(this, LoginActivity.class), 2);
        }
    }

    /**
     * Shows the loading state first. It needs priceInfo because CollectTask sends the current
     * price. Logged-out users are sent to login with request code 1, and onActivityResult calls
     * collect again.
     */
    private void collect() {
        showLoading();
        boolean loggedIn = DealsApplication.getConfigManager().loggedIn;
        if (priceInfo != null) {
            if (loggedIn) {
                collectTask = ((CollectTask) new CollectTask(collectCallback)).execute();
                collecting = true;
            } else {
                ToastUtils.showMessage("登录后即可使用收藏功能");
                startActivityForResult(new Intent(this, LoginActivity.class), 1);
            }
        }
    }

    /**
     * Unlike collect(), it checks neither login nor priceInfo, because the request needs only the
     * current URL.
     */
    private void cancelCollect() {
        showLoading();
        cancelCollectTask = ((CancelCollectTask) new CancelCollectTask(cancelCollectCallback)).execute();
        collecting = true;
    }

    /**
     * Only RESULT_OK retries: code 1 repeats collect() and code 2 repeats addToCart(), matching
     * the codes used when login was started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    collect();
                    break;
                case 2:
                    addToCart();
                    break;
            }
        }
    }

    /**
     * Hides the whole price toolbar; onLoadFinished shows it again when info arrives.
     */
    private void hidePriceToolbar() {
        priceToolbar.setVisibility(View.GONE);
    }

    /**
     * Switches the page to a merchant URL. The toolbar and price popup from the old page are
     * cleared before the new page loads.
     */
    public final void setMerchantUrl(final String url) {
        currentUrl = url;
        hidePriceToolbar();
        dismissPriceInfoPopup();
        loadCurrentPage();
    }

    /**
     * Posts the collect request with the current URL and priceInfo's current price; the result is
     * true only when the parsed status succeeds.
     */
    class CollectTask extends NetworkTask<Void, Boolean> {

        public CollectTask(final TaskCallback<Boolean> callback) {
            super(callback);
        }

        @Override
        protected Boolean doInBackground(final Void... params) {
            ResponseStatus status = ResponseParser.parseStatus(
                    HttpClientUtils.postRequest(UrlBuilder.collectUrl(currentUrl, priceInfo.getCurrentPrice())));

            return status.isSucceed();
        }

    }

    /**
     * Posts the cancel request for the current URL; only the parsed success flag is returned.
     */
    class CancelCollectTask extends NetworkTask<Integer, Boolean> {

        public CancelCollectTask(final TaskCallback<Boolean> callback) {
            super(callback);
        }

        @Override
        protected Boolean doInBackground(final Void... params) {
            boolean succeeded = ResponseParser.parseStatus(
                    HttpClientUtils.postRequest(UrlBuilder.cancelCollectUrl(currentUrl))).isSucceed();

            return succeeded;
        }

    }


    /**
     * Returns true only when the status succeeds and the data object has sub_status set to true;
     * every other case returns false.
     */
    class CheckSubscribeTask extends NetworkTask<Integer, Boolean> {
        public CheckSubscribeTask(final TaskCallback<Boolean> callback) {
            super(callback);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            String response = HttpClientUtils.getRequestText(UrlBuilder.subscriptionStatusUrl(currentUrl));
            ResponseStatus responseStatus = ResponseParser.parseStatus(response);

            boolean isCollect = false;

            if (responseStatus.isSucceed()) {
                JSONObject jsonObject = ResponseParser.parseDataObject(response);
                if (jsonObject != null && jsonObject.optBoolean("sub_status")) {
                    isCollect = true;
                }
            }
            return isCollect;
        }
    }


    /**
     * Turns the stored script result into parameters and adds url and domain. It posts them to the
     * write-back endpoint first, logging only that reply, then posts to the price endpoint and
     * returns its text. Empty or unparsable results return null.
     */
    class PriceInfoTask extends NetworkTask<Void, String> {

        public PriceInfoTask(final TaskCallback<String> callback) {
            super(callback);
        }

        @Override
        protected final String doInBackground(final Void... params) {
            String response = null;
            Map<String, String> paramsMap = ResponseParser.parseMap(jsResultString);
            if (paramsMap != null && !paramsMap.isEmpty()) {
                paramsMap.put("url", BrowserActivity.currentUrl);
                paramsMap.put("domain", currentDomain);
                String backUrl = AppConstants.baseUrl + "/app/write_back.json";
                Logger.error("dev", paramsMap.toString());
                String wrtieBackResponse = HttpClientUtils.postRequest(backUrl, paramsMap);
                Logger.error("write back", wrtieBackResponse);
                String getPriceInfoUrl = AppConstants.baseUrl + "/app_global/goods/price.json";
                response = HttpClientUtils.postRequestText(getPriceInfoUrl, paramsMap);

            }
            return response;
        }
    }


    /**
     * Returns true for the first HAI_TAO_MERCHANT entry that the URL contains, and records that
     * entry in currentDomain as a side effect; a miss leaves currentDomain unchanged.
     */
    private static boolean isHaiTaoMerchant() {
        for (String domain : JavaScriptUtils.HAI_TAO_MERCHANT) {
            if (currentUrl.contains(domain)) {
                currentDomain = domain;
                return true;
            }
        }
        return false;
    }


    /**
     * Handles results posted by the script bridge. It ignores non-merchant pages and results equal
     * to the stored one. An empty result, or one whose hasSelectedAll is "false", asks the user to
     * choose options; any other result starts a price request.
     */
    final class JsResultHandler extends Handler {
        private String result;

        @Override
        public final void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (!isHaiTaoMerchant()) {
                return;
            }
            result = msg.getData().getString("result");
            if (result != null) {
                if (!result.equals(jsResultString)) {
                    jsResultString = result;
                    Logger.error("loadjs", "result 变了");
                    Logger.error("loadjs", "jsResultString=" + jsResultString);
                    if (StringUtils.isEmpty(jsResultString)) {
                        setPriceHint(PriceHintState.CHOOSE_TYPE_HINT, "", null);
                    } else if (ResponseParser.parseMap(jsResultString) != null
                            && "false".equals(ResponseParser.parseMap(jsResultString).get("hasSelectedAll"))) {
                        setPriceHint(PriceHintState.CHOOSE_TYPE_HINT, "", null);
                    } else {
                        priceTask = new PriceInfoTask(priceCallback);
                        // On Honeycomb and later, the thread pool lets the price request run
                        // alongside the other tasks instead of waiting behind them.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            priceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            priceTask.execute();
                        }
                    }
                }
            }
        }
    }


    /**
     * Sends the parsed script parameters plus url, domain and keyFrom to the cart endpoint. It
     * returns the parsed status, or null when there were no parameters.
     */
    final class AddToCartTask extends NetworkTask<Void, ResponseStatus> {

        public AddToCartTask(final TaskCallback<ResponseStatus> callback) {
            super(callback);
        }

        @Override
        protected final ResponseStatus doInBackground(final Void... params) {
            ResponseStatus status = null;
            Map<String, String> paramsMap = ResponseParser.parseMap(jsResultString);
            if (paramsMap != null && !paramsMap.isEmpty()) {
                paramsMap.put("url", BrowserActivity.currentUrl);
                paramsMap.put("domain", currentDomain);
                paramsMap.put("keyfome", keyFrom);
                String addToCartUrl = AppConstants.baseUrl + "/app_global/cart/add.json";
                Logger.error("dev", paramsMap.toString());
                String result = HttpClientUtils.postRequestText(addToCartUrl, paramsMap);
                status = ResponseParser.parseStatus(result);
            }
            return status;
        }
    }

    /**
     * Disabled and selected is the inactive look that priceCallback reverses after a successful
     * price response.
     */
    private void disableOneKeyButton() {

        oneKeyButton.setEnabled(false);
        oneKeyButton.setSelected(true);
    }

    /**
     * Collapses the comment text and plays the hide animations for the text and the arrow.
     */
    private void hideComment(){
        Analytics.onEventWithParam("browser_abroad", "haitao_comment", "close");
        commentShown = false;
        commentText.setVisibility(View.GONE);
        commentText.startAnimation(commentHideAnim);
        commentArrow.startAnimation(arrowHideAnim);
    }


    /**
     * Hides the entrance area for non-merchant pages and at the start of each recordUrl.
     */
    private void hideHaiTaoEntrance() {
        AndroidUtils.setViewVisibility(haiTaoEntrance, View.GONE);
    }

    /**
     * Shown both for matching URLs in recordUrl and after a successful price response.
     */
    private void showHaiTaoEntrance() {
        AndroidUtils.setViewVisibility(haiTaoEntrance, View.VISIBLE);
    }

    /**
     * Builds HTML for the entrance price text from a PriceHintState code. PRICE_HINT needs a
     * non-null info and shows the goods price passed through formatCents and then toIntegerString.
     * Unknown codes and HINT_NOT_SHOW give empty text.
     */
    private void setPriceHint(int state, String hintText, HaiTaoEntrancePriceInfo info) {
        String htmlParseMsg = "";
        switch (state) {
            case PriceHintState.GO_PAGE_HINT:
                htmlParseMsg = hintText;
                break;
            case PriceHintState.CHOOSE_TYPE_HINT:
                htmlParseMsg = "请选择商品<font color='#fc8100'>颜色尺码</font>等信息";
                break;
            case PriceHintState.PRICE_HINT:
                htmlParseMsg = "商品价: <big><strong>¥" + StringUtils.toIntegerString(StringUtils.formatCents(info.getGoods_price())) + "</strong></big>";
                break;
            case PriceHintState.NO_SUPPORT_HINT:
                htmlParseMsg = "此商品<font color='#fc8100'>暂不支持</font>一键海淘";
                break;
            case PriceHintState.HINT_NOT_SHOW:
            default:
                htmlParseMsg = "";
        }
        totalPriceText.setText(Html.fromHtml(htmlParseMsg));
    }

    /**
     * Plain int constants so setPriceHint can switch on them; each value is distinct.
     */
    private static class PriceHintState {

        public static final int HINT_NOT_SHOW = 3;
        public static final int CHOOSE_TYPE_HINT = 0;
        public static final int PRICE_HINT = 2;
        public static final int NO_SUPPORT_HINT = 1;
        public static final int GO_PAGE_HINT = 4;
    }

}
