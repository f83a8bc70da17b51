/*
 * Shows the user's cart, lets them select and edit goods, and runs an order check before passing
 * the selection to order submission. onCreate starts a ShoppingChartTask with this activity as its
 * callback. onResult then either shows the empty state, or builds the adapter, expands every
 * merchant group and starts a rotating tip banner driven by a countdown timer that restarts
 * itself. Tapping settle collects the selected goods into selectedGoods. The background
 * OrderCheckTask encodes that list into its request, and the success callback packs it into the
 * submit screen's extras. When that screen returns RESULT_OK for request 0, the same goods are
 * removed from the adapter's groups. The title text button switches between view and edit mode.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.data.ShoppingChartList;
import com.youdao.huihui.deals.data.ShoppingGoodsInfo;
import com.youdao.huihui.deals.data.ShoppingMerchantInfo;
import com.youdao.huihui.deals.data.TopTip;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.Analytics;
import unnamed.HttpClientUtils;
import unnamed.NetworkTask;
import unnamed.ResponseParser;
import unnamed.ShoppingChartAdapter;
import unnamed.ShoppingChartTask;
import unnamed.ToastUtils;
import unnamed.TopTipAdapter;
import unnamed.SharedPrefsHelper;

public class ShoppingCartActivity extends Activity implements View.OnClickListener, NetworkTask.TaskCallback {
    /**
     * Shared by all instances. onResult and every finished timer set it to true, and a false value
     * makes the next onFinish skip one scroll step.
     */
    public static boolean autoScrollEnabled = true;
    /**
     * Length of each timer in milliseconds, so the banner moves at most one tip every 5 seconds.
     */
    private static int autoScrollInterval = 5000;
    public LinearLayout progressContainer;
    public static int MODE_VIEW = 0;
    public static int MODE_EDIT = 1;
    private int editMode = MODE_VIEW;
    private TextView totalPriceView;
    private TextView weightAndFreightView;
    private Button settleButton;
    private ExpandableListView chartListView;
    private ListView topTipListView;
    private RelativeLayout bottomInfoLayout;
    private TopTipAdapter topTipAdapter;
    /**
     * Current banner position, kept in range by wrapping modulo topTipCount.
     */
    private int topTipIndex;
    private int topTipCount;
    private AutoScrollTimer autoScrollTimer;
    private ShoppingChartAdapter adapter;
    private ShoppingChartList chartList;
    private Button browseButton;
    private AsyncTask<Void, Void, String> orderCheckTask;
    private CustomActionBar actionBar;
    public ImageView titleRightImage = null;
    public TextView titleRightText = null;
    public boolean showOpenGuide = false;
    /**
     * Snapshot of the goods chosen at the last settle tap. It is read by the background request,
     * the success callback and onActivityResult, so it must not be replaced while a check is
     * running.
     */
    private List<ShoppingGoodsInfo> selectedGoods = new ArrayList<ShoppingGoodsInfo>();
    /**
     * Handles the order-check response. On success it packs the selection, shop name and adapter
     * totals into extras for OrderSubmitActivity and starts it with request code 0, which
     * onActivityResult matches. On failure it shows the server's message. The fee values are cast
     * to int, so any fraction is dropped, and the extra keys must match what the submit screen
     * reads.
     */
    private NetworkTask.TaskCallback<String> orderCheckCallback = new NetworkTask.TaskCallback<String>() {
        @Override // unnamed.NetworkTask.TaskCallback
        public final void onResult(String rawResponse) {
            String str = rawResponse;
            ResponseStatus status = ResponseParser.parseStatus(str);
            if (status.isSucceed()) {
                Intent intent = new Intent(ShoppingCartActivity.this.getApplicationContext(), OrderSubmitActivity.class);
                Bundle bundle = new Bundle();
                // selectedGoods is always assigned an ArrayList, which is Serializable, but its
                // items must also be serializable for the bundle to be written.
                bundle.putSerializable("SHOPPING_CHART_LIST", (Serializable) ShoppingCartActivity.this.selectedGoods);
                bundle.putSerializable("SHOPPING_SHOP_NAME", ShoppingCartActivity.this.adapter.shopName);
                bundle.putInt("SHOPPING_CHART_PRICE", ShoppingCartActivity.this.adapter.totalPrice);
                bundle.putInt("SHOPPING_TAX", (int) ShoppingCartActivity.this.adapter.tax);
                bundle.putInt("SHOPPING_GOODS_PRICE", (int) ShoppingCartActivity.this.adapter.goodsPrice);
                bundle.putInt("SHOPPING_FREIGHT", (int) ShoppingCartActivity.this.adapter.totalShipping);
                bundle.putInt("SHIPPINT_FEE_LOCAl", (int) ShoppingCartActivity.this.adapter.localShipping);
                bundle.putInt("SHIPPING_FEE_GLOBAL", (int) ShoppingCartActivity.this.adapter.globalShipping);
                intent.putExtras(bundle);
                intent.putExtras(bundle);
                ShoppingCartActivity.this.startActivityForResult(intent, 0);
            } else {
                ToastUtils.showMessage(status.getMessage());
            }
        }
    };

    @Override // unnamed.NetworkTask.TaskCallback
    public final void onResult(Object obj) {
        // Receives the loaded cart. The progress indicator is hidden first, whatever the outcome.
        ShoppingChartList chartList = (ShoppingChartList) obj;
        this.progressContainer.setVisibility(View.GONE);
        // A null object, a null list or zero merchants all lead to the empty state. The chartList
        // field is left unchanged, so after a first empty load settle still reports that nothing
        // is selected.
        if (chartList == null || chartList.getChartList() == null || chartList.getChartList().size() == 0) {
            showEmptyState();
            return;
        }
        this.chartList = chartList;
        this.notEmptyLayout.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
        this.titleRightText.setVisibility(View.VISIBLE);
        // Only the first non-empty result builds the adapter and wires the listeners, and the
        // adapter handles both group and child clicks. Color 0 for the cache hint and selector is
        // fully transparent, and a null group indicator removes the expand arrow.
        if (this.adapter == null) {
            this.adapter = new ShoppingChartAdapter(this, this.chartList);
            this.chartListView.setAdapter(this.adapter);
            this.chartListView.setOnChildClickListener(this.adapter);
            this.chartListView.setOnGroupClickListener(this.adapter);
            this.chartListView.setCacheColorHint(0);
            this.chartListView.setSelector(new ColorDrawable(0));
            this.chartListView.setGroupIndicator(null);
            // Every merchant group is expanded up front, so all goods show without tapping a
            // header.
            for (int i = 0; i < this.adapter.getGroupCount(); i++) {
                this.chartListView.expandGroup(i);
            }
            this.bottomInfoLayout.setVisibility(View.VISIBLE);
        }
        // Tips are read without a null check, so getTopTips must return a list, possibly an empty
        // one.
        List<TopTip> topTips = this.chartList.getTopTips();
        this.topTipCount = topTips.size();
        this.topTipAdapter = new TopTipAdapter(this, topTips);
        this.topTipListView.setAdapter(this.topTipAdapter);
        autoScrollEnabled = true;
        // The banner only moves when a timer finishes, and each finished timer starts the next
        // one.
        this.autoScrollTimer = new AutoScrollTimer(autoScrollInterval, 1000L);
        this.autoScrollTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        Analytics.onEventWithParam("shopping_cart", "1", "pv");
        // Defaults to true until that key has been stored as false.
        this.showOpenGuide = SharedPrefsHelper.getDefaultPreferences().getBoolean("KEY_IS_SHOW_OPEN_SHOPPING_CHART_GUIDE", true);
        // Must run before titleRightText gets its listener below, because this call is what looks
        // that view up.
        initLocalActionBar();
        this.progressContainer = (LinearLayout) findViewById(R.id.progress_container);
        this.chartListView = (ExpandableListView) findViewById(R.id.shopping_chart_list);
        this.bottomInfoLayout = (RelativeLayout) findViewById(R.id.layout_shopping_chart_info_bottom);
        this.totalPriceView = (TextView) findViewById(R.id.total_price);
        this.weightAndFreightView = (TextView) findViewById(R.id.weight_and_freight);
        this.settleButton = (Button) findViewById(R.id.shopping_chart_settle);
        this.notEmptyLayout = (RelativeLayout) findViewById(R.id.shopping_chart_not_empty);
        this.emptyLayout = (LinearLayout) findViewById(R.id.shopping_chart_empty);
        this.browseButton = (Button) findViewById(R.id.qu_guang_guang);
        // Stays visible until onResult hides it.
        this.progressContainer.setVisibility(View.VISIBLE);
        this.topTipListView = (ListView) findViewById(R.id.shopping_chart_lv);
        this.settleButton.setOnClickListener(this);
        this.titleRightText.setOnClickListener(this);
        this.browseButton.setOnClickListener(this);
        // The list URL is AppConstants.baseUrl plus this path, and the result arrives in onResult.
        new ShoppingChartTask(String.valueOf(AppConstants.baseUrl) + "/app_global/cart/list.json", this).execute(new Void[0]);
        this.totalPriceView.setText("¥0");
        this.weightAndFreightView.setText("海淘运费：¥0  关税：¥0");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Each finished timer starts a successor and stores it in autoScrollTimer, so cancelling
        // the stored timer stops the chain.
        if (this.autoScrollTimer != null) {
            this.autoScrollTimer.cancel();
        }
        super.onDestroy();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopping_chart_settle:
                Analytics.onEventWithParam("shopping_cart", "1", "go_to_pay");
                // chartList stays null until a non-empty cart has loaded, so this check covers an
                // empty cart or one still loading.
                if (this.chartList == null) {
                    ToastUtils.showMessage("请选择商品");
                    return;
                } else if (!this.adapter.orderable) {
                    if (this.adapter.message.equals("")) {
                        ToastUtils.showMessage("请选择商品");
                        return;
                    } else {
                        ToastUtils.showMessage(this.adapter.message);
                        return;
                    }
                } else {
                    // A fresh list is made on every settle tap, so the snapshot holds only the
                    // goods selected at this moment. Goods are gathered merchant by merchant, in
                    // adapter order.
                    this.selectedGoods = new ArrayList<ShoppingGoodsInfo>();
                    Iterator<ShoppingMerchantInfo> it = this.adapter.merchants.iterator();
                    while (it.hasNext()) {
                        for (ShoppingGoodsInfo chart : it.next().getShoppingGoodsInfo()) {
                            if (chart.isSelected()) {
                                this.selectedGoods.add(chart);
                            }
                        }
                    }
                    if (this.selectedGoods.size() > 0) {
                        // The request body is built from selectedGoods inside doInBackground, and
                        // the response goes to orderCheckCallback.
                        this.orderCheckTask = new OrderCheckTask(String.valueOf(AppConstants.baseUrl) + "/app_global/order_check.json?", this.orderCheckCallback).execute(new Void[0]);
                        return;
                    } else {
                        ToastUtils.showMessage("请选择商品");
                        return;
                    }
                }
            case R.id.title_btn_right_txt:
                // Edit mode relabels the button to "finish" and hides the totals bar, and tapping
                // again restores both. The adapter's editMode flag is kept equal to the activity's
                // mode.
                if (this.editMode == MODE_VIEW) {
                    Analytics.onEventWithParam("shopping_cart", "1", "edit");
                    this.titleRightText.setText("完成");
                    this.bottomInfoLayout.setVisibility(View.GONE);
                    this.editMode = MODE_EDIT;
                } else {
                    this.titleRightText.setText("编辑");
                    this.bottomInfoLayout.setVisibility(View.VISIBLE);
                    this.editMode = MODE_VIEW;
                }
                ShoppingChartAdapter shoppingChartAdapter = this.adapter;
                if (this.editMode == MODE_EDIT) {
                    shoppingChartAdapter.editMode = true;
                    return;
                } else {
                    shoppingChartAdapter.editMode = false;
                    return;
                }
            case R.id.qu_guang_guang:
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                break;
        }
    }

    /**
     * Request code 0 is the order-submit screen started in orderCheckCallback. Other request codes
     * and non-OK results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Each submitted item is matched with equals against every child of every
                    // group. A group left empty is removed from goodsGroups and from merchants at
                    // the same index, which keeps the two lists aligned.
                    for (ShoppingGoodsInfo info : this.selectedGoods) {
                        List<List<ShoppingGoodsInfo>> goodsGroups = this.adapter.goodsGroups;
                        for (int groupIndex = 0; groupIndex < goodsGroups.size(); groupIndex++) {
                            List<ShoppingGoodsInfo> childGoods = goodsGroups.get(groupIndex);
                            for (int childIndex = 0; childIndex < childGoods.size(); childIndex++) {
                                if (info.equals(childGoods.get(childIndex))) {
                                    childGoods.remove(childIndex);
                                    if (childGoods.size() == 0) {
                                        goodsGroups.remove(groupIndex);
                                        this.adapter.merchants.remove(groupIndex);
                                    }
                                }
                            }
                        }
                    }
                    // Refreshes once after all removals. If no merchant group remains, the empty
                    // layout is shown.
                    this.adapter.notifyDataSetChanged();
                    if (this.adapter.getGroupCount() == 0) {
                        showEmptyState();
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * Hides the cart content and both title buttons, so edit mode cannot be entered while the cart
     * is empty.
     */
    public final void showEmptyState() {
        this.notEmptyLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.titleRightImage.setVisibility(View.GONE);
        this.titleRightText.setVisibility(View.GONE);
    }

    private void initLocalActionBar() {
        this.actionBar = (CustomActionBar) findViewById(R.id.title);
        this.actionBar.setTitle(getTitle().toString());
        this.titleRightImage = (ImageView) this.actionBar.findViewById(R.id.title_btn_right);
        this.titleRightImage.setVisibility(View.GONE);
        this.titleRightText = (TextView) this.actionBar.findViewById(R.id.title_btn_right_txt);
    }

    /**
     * Joins each item as its id, an underscore and its count, separated by commas. For example,
     * goods 12 with count 2 and goods 30 with count 1 give "12_2,30_1", and an empty list gives an
     * empty string.
     */
    private static String buildGoodsList(List<ShoppingGoodsInfo> list) {
        StringBuffer input = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            input.append(String.valueOf(list.get(i).getGoodsId()) + "_" + list.get(i).getCount());
            if (i != list.size() - 1) {
                input.append(",");
            }
        }
        return input.toString();
    }

    /**
     * The only parameter is goods_list, and null is returned only if building it throws.
     */
    private Map<String, String> buildOrderParams() {
        Map<String, String> params = null;
        try {
            Map<String, String> params2 = new HashMap<>();
            params2.put("goods_list", buildGoodsList(this.selectedGoods));
            params = params2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Sends the order-check POST from doInBackground, which AsyncTask runs on a worker thread, so
     * the UI is not blocked.
     */
    final class OrderCheckTask extends NetworkTask<Void, String> {
        private String url;

        public OrderCheckTask(String url, NetworkTask.TaskCallback<String> taskCallback) {
            super(taskCallback);
            this.url = url;
        }

        @Override // unnamed.NetworkTask
        protected final String doInBackground(Void... params) {
            return HttpClientUtils.postRequest(this.url, ShoppingCartActivity.this.buildOrderParams());
        }
    }

    /**
     * A one-shot countdown whose onFinish advances the tip banner and starts its replacement.
     * onTick is empty, so only the total length matters.
     */
    final class AutoScrollTimer extends CountDownTimer {
        public AutoScrollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, 1000L);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
        }

        @Override
        public final void onFinish() {
            // A cart without tips has nothing to scroll.
            if (autoScrollEnabled && ShoppingCartActivity.this.topTipCount > 0) {
                // The index wraps around. With 3 tips and index 2, the next index is (2+1) % 3 =
                // 0, back to the first tip.
                ShoppingCartActivity.this.topTipIndex = (ShoppingCartActivity.this.topTipIndex + 1) % ShoppingCartActivity.this.topTipCount;
                ShoppingCartActivity.this.topTipListView.smoothScrollToPosition(ShoppingCartActivity.this.topTipIndex);
                ShoppingCartActivity.this.topTipAdapter.notifyDataSetChanged();
                // Both branches create a successor with the same length, so the cycle continues
                // even when a step is skipped.
                ShoppingCartActivity.this.autoScrollTimer = new AutoScrollTimer(autoScrollInterval, 1000L);
            } else {
                ShoppingCartActivity.this.autoScrollTimer = new AutoScrollTimer(autoScrollInterval, 1000L);
            }
            ShoppingCartActivity.this.autoScrollTimer.start();
            // Resetting the flag after each finish means a false value pauses the banner for one
            // interval only.
            autoScrollEnabled = true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after super, while the activity is already finishing.
        Analytics.onEventWithParam("shopping_cart", "1", "back_press");
    }

    /**
     * Assigned in onCreate and used by onResult and showEmptyState to switch between the cart
     * layout and the empty layout.
     */
    public RelativeLayout notEmptyLayout;
    public LinearLayout emptyLayout;
}
