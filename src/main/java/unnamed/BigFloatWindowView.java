/*
 * Builds the expanded floating panel for one product from the listener's price info and URL: a
 * chart of gap-filled price history, a merchant list, and collect, cancel-collect and feedback
 * buttons. Tapping a merchant opens its purchase URL in a browser activity. Three background tasks
 * drive the collect controls, and their callbacks choose which of the two buttons is visible and
 * hide the spinner. Tapping the panel background, or the first back key event, hides the panel
 * through FloatViewManager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.BrowserActivity;
import com.youdao.huihui.deals.activity.LoginActivity;
import com.youdao.huihui.deals.data.HuiPriceInfo;
import com.youdao.huihui.deals.data.HuiShopPrice;
import com.youdao.huihui.deals.widget.ListViewForScrollViewClick;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class BigFloatWindowView extends LinearLayout implements View.OnClickListener {
    private View bigWindowLayout;
    private String productUrl;
    private Context context;
    private View layoutRoot;
    /**
     * Static, so all instances share one pair. Each construction overwrites them with the root
     * layout's declared width and height, not a measured size, because nothing has been laid out
     * yet.
     */
    public static int viewWidth;
    public static int viewHeight;

    public ImageButton huiButton;
    private Button feedbackButton;
    private View collectButton;
    private View cancelCollectButton;
    private ProgressBar loadingProgress;
    private ScrollView scrollView;
    /**
     * Taken from the listener at construction and dereferenced by the constructor itself, so it
     * must not be null there; the title, chart, merchant list, feedback text and collect request
     * all read it.
     */
    private HuiPriceInfo priceInfo;

    /**
     * Counts every BACK key event this view dispatches. Nothing in this class resets it.
     */
    private int backPressCount = 0;

    /**
     * Field initialisers, including the three callbacks, run before this body, so the tasks
     * started at its end already have their callbacks.
     */
    public BigFloatWindowView(Context context, FloatActionListener actionListener) {
        super(context);
        this.context = context;
        priceInfo = actionListener.priceInfo;
        productUrl = actionListener.productUrl;
        Log.e("FloatWindowBigView", productUrl);

        LayoutInflater.from(this.context).inflate(R.layout.float_window_big, this);
        layoutRoot = findViewById(R.id.big_window_layout);
        viewWidth = layoutRoot.getLayoutParams().width;
        viewHeight = layoutRoot.getLayoutParams().height;

        bigWindowLayout = findViewById(R.id.big_window_layout);
        if(bigWindowLayout != null) {
            priceChart = (XYPlot) bigWindowLayout.findViewById(R.id.xy_plot_price);
            emptyListText = (TextView) bigWindowLayout.findViewById(R.id.empty_list);
            emptyListText.setText(getResources().getString(R.string.empty_list_no_price_info));
            merchantList = (ListViewForScrollViewClick) bigWindowLayout.findViewById(R.id.list_merchant);

            final ShopPriceAdapter adapter = new ShopPriceAdapter(this.context);
            merchantList.setAdapter(adapter);
            merchantList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Analytics.onEvent("price_helper_click_tab_go_shopping");

                    // The clicked row's purchase URL is made absolute before it is passed to the
                    // browser as EXTRA_URL.
                    String url = UrlBuilder.toAbsoluteUrl(adapter.getItem(position).getPurchaseUrl());
                    Logger.info(url);
                    Intent intent = new Intent(adapter.getContext().getApplicationContext(),
                            BrowserActivity.class);
                    // NEW_TASK is required because the start uses a context that may not be an
                    // activity. CLEAR_TASK leaves the browser alone in its task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("EXTRA_URL", url);
                    adapter.getContext().startActivity(intent);
                }
            });
            // Background taps reach onClick and fall to its default branch, which hides the panel.
            bigWindowLayout.setOnClickListener(this);

            productTitleText = (TextView) bigWindowLayout.findViewById(R.id.product_title);
            productTitleText.setText(priceInfo.getProductTitle());

            collectButton = bigWindowLayout.findViewById(R.id.btn_collect_in_compare);
            collectButton.setOnClickListener(this);

            cancelCollectButton = bigWindowLayout.findViewById(R.id.btn_cancel_collect_in_compare);
            cancelCollectButton.setOnClickListener(this);

            loadingProgress = (ProgressBar) bigWindowLayout.findViewById(R.id.progress_container_load_status);
            scrollView = (ScrollView)bigWindowLayout.findViewById(R.id.ocr_scroll_view);
            scrollView.smoothScrollTo(0,0);
            huiButton = (ImageButton)bigWindowLayout.findViewById(R.id.hui_button);

            feedbackButton = (Button)bigWindowLayout.findViewById(R.id.btn_feedback);
            feedbackButton.setOnClickListener(this);
        }

        Map<Long, Double> prices = priceInfo.getPriceHistory().getPrices();
        //对价格曲线数据进行处理，填补没有价格变化期间的空缺
        prices = fillPriceGaps(prices);

        // keySet and values of the same LinkedHashMap iterate in one insertion order, so dates[i]
        // and nums[i] always describe the same point.
        Set<Long> dateSet = prices.keySet();
        Collection<Double> priceCollection = prices.values();

        Long[] dates = dateSet.toArray(new Long[dateSet.size()]);
        Double[] nums = priceCollection.toArray(new Double[priceCollection.size()]);
        PriceChart.configurePlot(priceChart, dates, nums);

        refreshMerchantList();

        // Logged-out users get the collect button at once, with no request. Logged-in users wait
        // for the status query, whose callback leaves exactly one button visible.
        if(!DealsApplication.getConfigManager().loggedIn) {
            showCollectButton();
        }else{
            new QuerySubStatusTask(subStatusCallback).execute();
        }
    }




    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_collect_in_compare:
                Analytics.onEvent("copy_compare_click_collect");
                // Both buttons stay hidden until a task callback shows one again. Every callback
                // path leaves exactly one of them visible and the spinner hidden; a logged-out tap
                // starts no task and gets the collect button back at once.
                showLoadingState();
                if(DealsApplication.getConfigManager().loggedIn) {
                    new CollectTask(collectCallback).execute();
                }else{
                    showCollectButton();
                    ToastUtils.showMessage("请登录");
                    Intent intent = new Intent(context.getApplicationContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
                break;
            // The callback restores the collect button on success, or the cancel button on
            // failure.
            case R.id.btn_cancel_collect_in_compare:
                Analytics.onEvent("copy_compare_click_cancel_collect");
                showLoadingState();
                new CancelCollectTask(cancelCollectCallback).execute();
                break;
            case R.id.btn_feedback:
                Analytics.onEvent("copy_compare_click_feedback");
                DealsApplication.openFeedback(context, "复制比价反馈：" + priceInfo.getProductTitle());
                break;
            // No break here: after logging the close event, control falls through to the default
            // branch, which also serves background taps.
            case R.id.popup_price_info:
                Analytics.onEvent("price_helper_click_tab_close");
            default:
                FloatViewManager.hideLoadingView(getContext());
        }
    }

    // 仅在第一次按下返回键时关闭窗口
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // One back press delivers both a down and an up event, so the count reaches 2. Only the
        // first event hides the panel, and every event is still passed to the superclass.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                backPressCount ++;
                if(backPressCount == 1){
                    FloatViewManager.hideLoadingView(getContext());
                }
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }



    final class CancelCollectTask extends NetworkTask<Object, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            String response = HttpClientUtils.postRequest(
                    UrlBuilder.cancelCollectUrl(productUrl));
            return ResponseParser.parseStatus(response).isSucceed();
        }

        public CancelCollectTask(NetworkTask.TaskCallback<Boolean> callback) {
            super(callback);
        }
    }

    /**
     * Like the cancel task, except that the collect URL also carries the product's current price.
     */
    final class CollectTask extends NetworkTask<Object, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            String response = HttpClientUtils.postRequest(
                    UrlBuilder.collectUrl(productUrl, priceInfo.getCurrentPrice()));
            return ResponseParser.parseStatus(response).isSucceed();
        }

        public CollectTask(NetworkTask.TaskCallback<Boolean> callback) {
            super(callback);
        }
    }

    /**
     * True only when the status succeeds, a data object exists and its sub_status is true.
     * optBoolean yields false when the key is missing or not convertible, so every failure reads
     * as not collected.
     */
    final class QuerySubStatusTask extends NetworkTask<Object, Boolean> {
        @Override
        protected Boolean doInBackground(Void... objects) {
            String response = HttpClientUtils.getRequestText(
                    UrlBuilder.subscriptionStatusUrl(productUrl));

            if (!ResponseParser.parseStatus(response).isSucceed()) {
                return false;
            }

            JSONObject jsonData = ResponseParser.parseDataObject(response);
            if (jsonData == null) {
                return false;
            }
            boolean isCollected = jsonData.optBoolean("sub_status");
            return isCollected;
        }

        public QuerySubStatusTask(NetworkTask.TaskCallback<Boolean> callback) {
            super(callback);
        }
    }

    private NetworkTask.TaskCallback<Boolean> subStatusCallback = new NetworkTask.TaskCallback<Boolean>() {
        @Override
        public void onResult(Boolean result) {
            boolean isCollected = result;
            if (isCollected) {
                AndroidUtils.setViewVisibility(collectButton, View.GONE);
                AndroidUtils.setViewVisibility(cancelCollectButton, View.VISIBLE);
                hideLoading();

            } else {
                showCollectButton();
            }
        }
    };

    /**
     * On success the item is collected, so the cancel button replaces the collect one. On failure
     * the collect button comes back.
     */
    private NetworkTask.TaskCallback<Boolean> collectCallback = new NetworkTask.TaskCallback<Boolean>() {
        @Override
        public void onResult(Boolean result) {
            boolean isCollected = result;
            if (isCollected) {
                AndroidUtils.setViewVisibility(collectButton, View.GONE);
                AndroidUtils.setViewVisibility(cancelCollectButton, View.VISIBLE);
                hideLoading();


                ToastUtils.showMessage("收藏成功！");
            } else {
                showCollectButton();
                ToastUtils.showMessage("收藏失败！");
            }
        }
    };

    /**
     * A failed cancel leaves the item collected, so the cancel button is shown again rather than
     * the collect one.
     */
    private NetworkTask.TaskCallback<Boolean> cancelCollectCallback = new NetworkTask.TaskCallback<Boolean>() {
        @Override
        public void onResult(Boolean success) {
            if (success) {
                showCollectButton();
                ToastUtils.showMessage("取消收藏成功！");
            } else {
                AndroidUtils.setViewVisibility(collectButton, View.GONE);
                AndroidUtils.setViewVisibility(cancelCollectButton, View.VISIBLE);
                hideLoading();
                ToastUtils.showMessage("取消收藏失败！");
            }
        }
    };

    private void showCollectButton() {
        AndroidUtils.setViewVisibility(collectButton, View.VISIBLE);
        AndroidUtils.setViewVisibility(cancelCollectButton, View.GONE);
        hideLoading();
    }

    /**
     * Hides both buttons so neither can be tapped again while a request runs.
     */
    private void showLoadingState() {
        AndroidUtils.setViewVisibility(loadingProgress, View.VISIBLE);
        AndroidUtils.setViewVisibility(collectButton, View.GONE);
        AndroidUtils.setViewVisibility(cancelCollectButton, View.GONE);
    }

    private void hideLoading() {
        AndroidUtils.setViewVisibility(loadingProgress, View.GONE);
    }



    private XYPlot priceChart;

    private TextView productTitleText;
    private TextView emptyListText;
    private ListViewForScrollViewClick merchantList;

    /**
     * Treats consecutive entries in the input's iteration order as neighbouring dates. When a gap
     * exceeds 1.5 days, one point carrying the earlier price is inserted one day before the later
     * date, so the curve stays flat until the change. Example: 100.0 on day 0 and 80.0 on day 5
     * give day 0 at 100.0, day 4 at 100.0 and day 5 at 80.0. Dates one day apart gain nothing, and
     * an empty input returns an empty map.
     */
    private static Map<Long, Double> fillPriceGaps(Map<Long, Double> inputPrice) {
        Map<Long, Double> prices = new LinkedHashMap<Long, Double>();
        // Declared as a double so the gap test divides in floating point. A gap of exactly 36
        // hours gives 1.5 and is not filled.
        double msPerDay = 24 * 60 * 60 * 1000d;
        Iterator<Long> iterator = inputPrice.keySet().iterator();
        if (!iterator.hasNext()) {
            return prices;
        }

        long lastDate = iterator.next();
        double lastPrice = inputPrice.get(lastDate);
        prices.put(lastDate, lastPrice);

        while (iterator.hasNext()) {
            long date = iterator.next();
            if ((date - lastDate) / msPerDay > 1.5) { //>1.5天时才算出1条虚拟数据
                // Because the gap exceeds 1.5 days, this key lies strictly between lastDate and
                // date. It never overwrites a real point and is inserted just ahead of date.
                prices.put(date - 24 * 60 * 60 * 1000, lastPrice);
            }

            lastPrice = inputPrice.get(date);
            prices.put(date, lastPrice);
            lastDate = date;
        }
        return prices;
    }

    /**
     * Each price gets the yuan sign, is wrapped by StringUtils.colorText with its colour resource,
     * and is separated from the next by eight non-breaking spaces. The assembled HTML is then
     * parsed into styled text.
     */
    private Spanned getMarkedPriceText() {
        StringBuilder sb = new StringBuilder();
        String currentPrice = "￥" + StringUtils.formatPrice(priceInfo.getPriceHistory().getCurrentPrice());
        String minPrice = "￥" + StringUtils.formatPrice(priceInfo.getPriceHistory().getMinPrice());
        String maxPrice = "￥" + StringUtils.formatPrice(priceInfo.getPriceHistory().getMaxPrice());
        sb.append("当前").append(StringUtils.colorText(currentPrice, R.color.text_price_current))
                .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                .append("最低").append(StringUtils.colorText(minPrice, R.color.text_price_min))
                .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                .append("最高").append(StringUtils.colorText(maxPrice, R.color.text_price_max));
        return Html.fromHtml(sb.toString());
    }

    /**
     * Replaces the adapter's rows with the current shop prices. The empty-list text shows when
     * there is no price info or no shop price.
     */
    private void refreshMerchantList() {
        if (priceInfo != null) {
            ShopPriceAdapter adapter = (ShopPriceAdapter) merchantList.getAdapter();
            adapter.clear();
            for (HuiShopPrice shopPrice : priceInfo.getShopPriceList()) {
                adapter.add(shopPrice);
            }
            adapter.notifyDataSetChanged();
        }

        if (priceInfo != null && priceInfo.getShopPriceList().size() > 0) {
            emptyListText.setVisibility(View.GONE);
        } else {
            emptyListText.setVisibility(View.VISIBLE);
        }
    }


}
