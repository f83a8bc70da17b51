/*
 * Runs the order confirmation screen: it takes the shopping-cart items marked as selected from the
 * launching intent, shows their prices, and loads the receiving address, coupons and logistics
 * options through three network tasks started in onCreate. Each task's callback writes into shared
 * fields (address, couponPrice, couponCode, the fee fields, transportIdValue) and then redraws the
 * price rows through refreshPrices. Screens for address, coupon and remark are opened with request
 * codes 1 to 4, and onActivityResult writes their answers back into the same fields. Submitting
 * posts those fields through SubmitOrderTask; on success the pay screen opens and this one
 * finishes.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiCoupon;
import com.youdao.huihui.deals.data.HuiLogistics;
import com.youdao.huihui.deals.data.OrderInfo;
import com.youdao.huihui.deals.data.ReceiveAddressInfo;
import com.youdao.huihui.deals.data.ReceiveAddressList;
import com.youdao.huihui.deals.data.ShoppingGoodsInfo;
import com.youdao.huihui.deals.widget.CheckablePreference;
import com.youdao.huihui.deals.widget.CustomActionBar;
import com.youdao.huihui.deals.widget.ListViewForScrollViewClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.AppConstants;
import unnamed.CouponListTask;
import unnamed.OrderGoodsListAdapter;
import unnamed.HttpClientUtils;
import unnamed.LogisticAdapter;
import unnamed.Logger;
import unnamed.LogisticsTask;
import unnamed.NetworkTask;
import unnamed.ReceiveAddressListTask;
import unnamed.ResponseParser;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlBuilder;

public class OrderSubmitActivity extends Activity implements View.OnClickListener, NetworkTask.TaskCallback<ReceiveAddressList> {

    private CustomActionBar actionBar;
    private View createAddressButton;
    public View mergeOrderLayout;

	private CheckablePreference mergeOrderCheckable;
    private View couponButton;
    private View remarkButton;
    private View submitButton;
    private View readmeButton;
    private TextView goodsPriceText;     //订单详情---商品总价
    private TextView localShippingText;  //订单详情---境内代购服务费
    private TextView globalShippingText; //订单详情---境外运费
    private TextView taxText;            //订单详情---关税
    private TextView couponDiscountText; //订单详情---优惠券使用情况

    private ListViewForScrollViewClick goodsListView;
    private ListViewForScrollViewClick logisticsListView;
    
    private View addressView;
    private TextView userNameText;
    private TextView cardIdText;
    private TextView addressText;
    private TextView phoneText;
    private TextView cardPhotoText;

    private TextView couponText;
    private TextView couponRightText;

    private TextView totalPriceText;
    private TextView remarkText;

    /**
     * Empty string means no coupon; buildSubmitParams adds code_list only when it is non-empty.
     */
    private String couponCode = "";
    private ArrayList<ShoppingGoodsInfo> selectedGoods = new ArrayList<ShoppingGoodsInfo>();
    private String shopName = "";
    private View serviceLayout;     //我是否要代购的布局
    private TextView servicePriceText;      //服务费用的布局

    /**
     * Stays null until an address list callback finds a default, or one is picked or passed in;
     * submit is refused while it is null.
     */
    private ReceiveAddressInfo address = null;
    /**
     * Set when a submit task starts and cleared in submitCallback whatever the response, so
     * repeated taps send at most one request at a time.
     */
    private Boolean submitting = false;
    /**
     * The total before any coupon; refreshPrices shows chartPrice minus couponPrice, and the
     * values are overwritten by applyLogistics.
     */
    private int chartPrice;
    private int freight;
    private int localShippingFee;
    private int globalShippingFee;
    private int taxFee;
    private int goodsPrice;
    private int couponPrice = 0;
    private String remark;
    private int serviceFee;

    /**
     * False until an activity result or onNewIntent arrives; while false, onResume reloads the
     * address list.
     */
    private boolean refreshOnResume = false;
    private List<HuiCoupon> coupons = null;
    /**
     * Sent as transport_id; it stays -1, sent as "-1", unless applyLogistics has run.
     */
    private int transportIdValue = -1;
    private boolean canBeMerged = false;
    /**
     * Toggled by the checkbox; when true the local shipping fee is shown as zero, taken off the
     * total and sent as merge=1.
     */
    private boolean mergeOrder = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        Analytics.onEventWithParam("order_submit", "1", "pv");

        actionBar = (CustomActionBar) findViewById(R.id.title);
        actionBar.setTitle(getTitle().toString());
        createAddressButton = findViewById(R.id.btn_create_order_address);
        mergeOrderCheckable = (CheckablePreference) findViewById(R.id.btn_merge_order);
        mergeOrderLayout = findViewById(R.id.merge_order_layout);
        couponButton = findViewById(R.id.btn_submit_order_coupon);
        remarkButton = findViewById(R.id.btn_submit_order_remark);
        submitButton = findViewById(R.id.btn_submit_order);
        goodsPriceText = (TextView) findViewById(R.id.order_detail_goods_price);
        localShippingText = (TextView) findViewById(R.id.order_detail_shipping_fee_local);
        globalShippingText = (TextView) findViewById(R.id.order_detail_shipping_fee_global);
        taxText = (TextView) findViewById(R.id.order_detail_tax_fee);
        couponDiscountText = (TextView) findViewById(R.id.order_detail_coupon);
        readmeButton = findViewById(R.id.btn_submit_order_readme);
        
        mergeOrderCheckBox = (CheckBox) mergeOrderCheckable.findViewById(R.id.preference_checkable);
        
        mergeOrderCheckable.setChecked(mergeOrder);
        
        createAddressButton.setOnClickListener(this);
        couponButton.setOnClickListener(this);
        mergeOrderCheckable.setOnClickListener(this);
        mergeOrderCheckBox.setOnClickListener(this);
        couponButton.setOnClickListener(this);
        remarkButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        readmeButton.setOnClickListener(this);

        goodsListView = (ListViewForScrollViewClick) findViewById(R.id.list_submit_order);
        logisticsListView = (ListViewForScrollViewClick) findViewById(R.id.list_submit_logistic);
        

        addressView = findViewById(R.id.submit_order_address_view);
        addressView.setOnClickListener(this);
        userNameText = (TextView) findViewById(R.id.submit_order_user);
        cardIdText = (TextView) findViewById(R.id.submit_order_card_id);
        addressText = (TextView) findViewById(R.id.submit_order_address_text);
        phoneText = (TextView) findViewById(R.id.submit_order_phone);
        cardPhotoText = (TextView) findViewById(R.id.submit_order_card_photo);
        couponText = (TextView) findViewById(R.id.tv_submit_order_coupon);
        couponRightText = (TextView) findViewById(R.id.tv_submit_order_coupon_right);
        remarkText = (TextView) findViewById(R.id.submit_order_remark);
        totalPriceText = (TextView) findViewById(R.id.total_price);
        serviceLayout = findViewById(R.id.order_detail_wnt_service_layout);
        servicePriceText = (TextView) findViewById(R.id.order_detail_service_price_tv);

        Intent intent = getIntent();
        // Only items flagged as selected are kept; the rest of the cart list is ignored for
        // display, coupons, logistics and submission.
        List<ShoppingGoodsInfo> li = (List<ShoppingGoodsInfo>) intent.getSerializableExtra("SHOPPING_CHART_LIST");
        selectedGoods = new ArrayList<ShoppingGoodsInfo>();
        for (int i = 0; i < li.size(); i++) {
            if (li.get(i).isSelected()) {
                selectedGoods.add(li.get(i));
            }
        }
        OrderGoodsListAdapter goodsAdapter = new OrderGoodsListAdapter(this, selectedGoods);
        goodsListView.setAdapter(goodsAdapter);

        shopName = intent.getStringExtra("SHOPPING_SHOP_NAME");
        // These starting values come from the caller and are shown at once, then replaced when the
        // default logistics option arrives.
        chartPrice = intent.getIntExtra("SHOPPING_CHART_PRICE", 0);
        freight = intent.getIntExtra("SHOPPING_FREIGHT", 0);
        localShippingFee = intent.getIntExtra("SHIPPINT_FEE_LOCAl", 0);
        globalShippingFee = intent.getIntExtra("SHIPPING_FEE_GLOBAL", 0);
        taxFee = intent.getIntExtra("SHOPPING_TAX", 0);
        goodsPrice = intent.getIntExtra("SHOPPING_GOODS_PRICE", 0);

        serviceFee = 0;
        // Called before the network tasks so the rows are filled immediately from the intent
        // values.
        refreshPrices();
        // Only the first selected item's type decides whether the service-fee row is shown.
        if (selectedGoods.get(0) != null && selectedGoods.get(0).getType().equals("WNT")) {
            serviceLayout.setVisibility(View.VISIBLE);
        }

        // All three tasks run together, so their callbacks can arrive in any order; each writes
        // its own fields and then redraws the prices.
        new ReceiveAddressListTask(UrlBuilder.receiveAddressUrl(), this).execute();
        // Coupons and logistics both receive a goods-id-to-count map, such as {"12": 2, "34": 1}.
        new CouponListTask(buildGoodsCounts(), couponCallback).execute();
        new LogisticsTask(logisticsCallback, shopName, buildGoodsCounts()).execute();
    }

    @Override
    public void onResult(ReceiveAddressList addressList) {
        // Scans the whole list, so if several entries are marked default the last one wins; if
        // none is, address keeps whatever value it had before.
        if (addressList != null) {
            for (int i = 0; i < addressList.getAddressInfoList().size(); i++) {
                if (addressList.getAddressInfoList().get(i).isDefaultAddress()) {
                    address = addressList.getAddressInfoList().get(i);
                }
            }
            if (address != null) {
                showAddress(address);
            } else {
                addressView.setVisibility(View.GONE);
                createAddressButton.setVisibility(View.VISIBLE);
            }
        } else {
            addressView.setVisibility(View.GONE);
            createAddressButton.setVisibility(View.VISIBLE);
            address = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first start this runs after onCreate, so the address list is requested twice;
        // after any result or new intent it stops reloading.
        if (!refreshOnResume) {
            new ReceiveAddressListTask(UrlBuilder.receiveAddressUrl(), this).execute();
        }
    }
    
    
    private NetworkTask.TaskCallback<List<HuiLogistics>> logisticsCallback = new NetworkTask.TaskCallback<List<HuiLogistics>>(){
    	
    	@Override
		public void onResult(List<HuiLogistics> result) {
			// The list adapter shows every option, but only options marked default are applied;
			// applyLogistics runs for each one, so the last default wins.
			if (result != null) {
			    logisticsAdapter = new LogisticAdapter(OrderSubmitActivity.this, result);
			    logisticsListView.setAdapter(logisticsAdapter);
			    
			    for (HuiLogistics index : result) {
					if (index.isDefault()) {
						logistics = index;
						applyLogistics(logistics);
					}
				}
			}
		}
	};

	/**
	 * Copies every fee from the chosen option over the current values, shows the merge row only
	 * when getCanBeMerged returns 1, then redraws the prices.
	 */
	public void applyLogistics(HuiLogistics logistics) {
		this.logistics = logistics;
		this.transportIdValue = logistics.getId();
		this.chartPrice = logistics.getTotal();
		this.localShippingFee = logistics.getLocal_shipping();
		this.globalShippingFee = logistics.getGlobal_shipping();
		this.taxFee = logistics.getTaxFee();
		this.freight = logistics.getShippingFee();
		this.goodsPrice = logistics.getGoods_price();
		this.serviceFee = logistics.getServiceFee();
		canBeMerged = logistics.getCanBeMerged() == 1;
		if(canBeMerged){
			mergeOrderLayout.setVisibility(View.VISIBLE);
		} else {
			mergeOrderLayout.setVisibility(View.GONE);
		}
		refreshPrices();
	}
	HuiLogistics logistics;
	
    private CheckBox mergeOrderCheckBox;
    LogisticAdapter logisticsAdapter;
    
    /**
     * Applies the first coupon that the server marks as selected and stops; the coupon list is
     * kept so the coupon screen can be opened with it.
     */
    private NetworkTask.TaskCallback<List<HuiCoupon>> couponCallback = new NetworkTask.TaskCallback<List<HuiCoupon>>() {
        @Override
        public void onResult(List<HuiCoupon> result) {
            if (result != null) {
                coupons = result;

                //是否有推荐的优惠券
                for (HuiCoupon coupon : coupons) {
                    if (coupon.isSelected()) {
                        if (coupon.isSelected()) {
                            // showCoupon also stores the code in couponCode, which is what makes
                            // the submit request include it.
                            showCoupon(coupon.getTitle(), coupon.getDiscount(), coupon.getCode());
                        }
                        // The discount row and the total are both updated here.
                        couponPrice = coupon.getDiscount();
                        couponDiscountText.setText("-¥" + StringUtils.formatCents(coupon.getDiscount()));
                        refreshPrices();
                        return;
                    }
                }
            }
        }
    };


	/**
	 * Totals are computed only here from the fields. For example, chartPrice 10000, couponPrice
	 * 500 and localShippingFee 800 show 9500, or 8700 with mergeOrder on.
	 */
	private void refreshPrices() {
        goodsPriceText.setText("¥" + StringUtils.formatCents(goodsPrice));
        localShippingText.setText("¥" + StringUtils.formatCents(localShippingFee));
        globalShippingText.setText("¥" + StringUtils.formatCents(globalShippingFee));
        taxText.setText("¥" + StringUtils.formatCents(taxFee));
        couponDiscountText.setText("-¥" + StringUtils.formatCents(couponPrice));

        servicePriceText.setText("¥" + StringUtils.formatCents(serviceFee));
        totalPriceText.setText(Html.fromHtml("合计：<font><big>¥" + StringUtils.formatCents(chartPrice-couponPrice) + "</big></font>"));
        // When merging, the local shipping row is overwritten with zero after the normal values
        // are drawn, and the total is written again without that fee.
        if(mergeOrder){
        	localShippingText.setText("¥0");
        	totalPriceText.setText(Html.fromHtml("合计：<font><big>¥" + StringUtils.formatCents(chartPrice-couponPrice - localShippingFee) + "</big></font>"));
        }
	}

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_submit_order:
                Analytics.onEventWithParam("order_submit", "1", "order_submit");
                // Does nothing while a submit is in flight; a missing address shows a toast and
                // starts no task.
                if (submitting == false) {
                    if (address == null) {
                        ToastUtils.showMessage("请添加收货地址");
                        break;
                    }
                    submitTask = (SubmitOrderTask) new SubmitOrderTask(submitCallback).execute();
                    submitting = true;
                }
                break;
            case R.id.btn_create_order_address:
                Analytics.onEventWithParam("order_submit", "1", "new_address");
                intent = new Intent(this, ReceiveAddressActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("open_type", "new");
                intent.putExtras(bundle);

                // Request code 3 makes onActivityResult reload the address list once the new
                // address is saved.
                startActivityForResult(intent, 3);
                break;
            case R.id.submit_order_address_view:
                Analytics.onEventWithParam("order_submit", "1", "address");
                intent = new Intent(this,ReceiveAddressListActivity.class);
                intent.putExtra("from", "order_submit_activity");
                intent.putExtra("open_type", 1);
                // Request code 4 expects the chosen address back in the "address_info" extra.
                startActivityForResult(intent, 4);
                break;
            case R.id.btn_submit_order_coupon:
                Analytics.onEventWithParam("order_submit", "1", "coupon");
                Analytics.onEvent("order_submit_click_coupon");
                intent = new Intent(this,CouponActivity.class);
                // The selected goods and the coupon list already loaded are handed to the coupon
                // screen; the choice comes back under request code 1.
                intent.putExtra("SHOPPING_CHART_LIST",selectedGoods);
                intent.putExtra("SHOPPING_COUPON_LIST", (Serializable)coupons);
                startActivityForResult(intent,1);
                break;
            case R.id.btn_submit_order_remark:
                Analytics.onEventWithParam("order_submit", "1", "remark");
                Analytics.onEvent("order_submit_click_remark");
                intent = new Intent(this,RemarkActivity.class);
                intent.putExtra("RemarkInfo",remark);
                startActivityForResult(intent,2);
                break;
            // Tapping the row itself only opens the merge information screen; the merge flag
            // changes only through the checkbox inside it.
            case R.id.btn_merge_order:
            	Intent cIntent = new Intent(this, MergeOrderLogisticActivity.class);
            	startActivity(cIntent);
            	break;
            case R.id.btn_submit_order_readme:
            	Intent readmeIntent = new Intent(this, HaitaoReadmeActivity.class);
            	startActivity(readmeIntent);
            	break;
            // This id belongs to the checkbox found inside the merge preference in onCreate.
            case R.id.preference_checkable: {
            	mergeOrder = !mergeOrder;
            	mergeOrderCheckable.setChecked(mergeOrder);
            	refreshPrices();
            	break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens change nothing; any accepted result also stops onResume from reloading
        // addresses.
        if (resultCode != RESULT_OK) return;
        refreshOnResume = true;

        Bundle bundle;
        switch (requestCode){
        // Request 0 replaces all fees with the HuiLogistics object in the result extras.
        case 0: 
        	bundle = data.getExtras();
        	if (bundle != null) {
        		applyLogistics((HuiLogistics) bundle.getSerializable("HuiLogistics"));
            }
        	break;
            case 1 :
                String couponTitle;
                int discount;
                bundle = data.getExtras();
                discount = bundle.getInt("coupon_price");
                couponTitle = bundle.getString("coupon_title");
                // A missing code is stored as an empty string, so showCoupon shows no title and no
                // code_list is sent.
                couponCode  = bundle.getString("coupon_code") == null ? "" : bundle.getString("coupon_code");
                couponPrice = discount;
                showCoupon(couponTitle, discount, couponCode);
                refreshPrices();
                break;
            case 2:
                remark = data.getExtras().getString("RemarkInfo");
                if (remark != null && !remark.equals("")) {
                    Logger.error(remark.toString());
                    String warning = "[如优惠码不可使用，接受原价下单]";
                    // The fixed bracketed suffix is removed only from the displayed text; the full
                    // remark, suffix included, is still sent with the order.
                    if (remark.length() >= warning.length() && warning.equals(remark.substring(remark.length() - warning.length()))) {
                        remarkText.setText(remark.substring(0, remark.length() - warning.length()));
                    } else {
                        remarkText.setText(remark);
                    }
                }else{
                    remarkText.setText("无");
                }
                break;
            case 3:
                new ReceiveAddressListTask(UrlBuilder.receiveAddressUrl(), this).execute();
                break;
            case 4:
                setAddress((ReceiveAddressInfo) data.getSerializableExtra("address_info"));
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // An "address_info" extra in the new intent replaces the current address; in any case
        // later resumes stop reloading addresses.
        ReceiveAddressInfo addressInfo = (ReceiveAddressInfo) getIntent().getExtras().getSerializable("address_info");
        if (addressInfo != null) {
            setAddress(addressInfo);
        }
        refreshOnResume = true;
    }

    /**
     * The discount is shown even when the code is empty; only the title is replaced with the
     * "none" text.
     */
    private void showCoupon(String title, int discount, String code) {
        couponCode = code;
        if (couponCode.equals("")) {
            couponText.setText("无");
            couponRightText.setText("-¥" + StringUtils.formatCents(discount));
        } else {
            couponText.setText(title);
            couponRightText.setText("-¥" + StringUtils.formatCents(discount));
        }
    }

    //生成提交订单所需的参数，出错时返回 null
    private Map<String, String> buildSubmitParams() {
        // Builds a list such as "12_2,34_1", goods id and count joined by an underscore with the
        // items separated by commas.
        StringBuffer goodsList = new StringBuffer();
        for (int i = 0; i < selectedGoods.size(); i++) {
            goodsList.append(selectedGoods.get(i).getGoodsId() + "_" + selectedGoods.get(i).getCount());
            if (i != selectedGoods.size() - 1) {
                goodsList.append(",");
            }
        }
        Map<String, String> map;
        // Any exception, for example a null address, is caught and the method returns null instead
        // of a map.
        try {
            String add = address.getAddressId() + "";
            map = new HashMap<String, String>();
            map.put("goods_list",goodsList.toString());
            map.put("choose_address", add);
            map.put("transport_id", transportIdValue + "");
            //是否实际应该使用优惠券
            if(!couponCode.equals("")){
                Logger.error("dev_a", "has coupon:" + couponCode);
                // Coupon and remark are both attached to the first selected item's id, for example
                // "12_CODE".
                map.put("code_list", selectedGoods.get(0).getGoodsId() + "_" + couponCode);
            }
            if(remark != null && !remark.equals("")){
                map.put("remark_list",selectedGoods.get(0).getGoodsId() + "_" + remark);
            }
            if(mergeOrder){
            	map.put("merge", "1");
            }
            Logger.debug("dev_a", "发送的remark为："+remark);
            Logger.error("dev_a", map);
        }catch (Exception e){
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    // id -> count
    private Map<String, Integer> buildGoodsCounts() {
        // A repeated goods id keeps only the count of its last occurrence.
        Map<String, Integer> counts = new HashMap<String, Integer>();
        for (int i = 0; i < selectedGoods.size(); i++) {
            counts.put("" + selectedGoods.get(i).getGoodsId(), selectedGoods.get(i).getCount());
        }
        return counts;
    }

    /**
     * Keeps the address for submission and shows it, unlike showAddress, which only draws it.
     */
    private void setAddress(ReceiveAddressInfo addressInfo) {
        address = addressInfo;
        showAddress(addressInfo);
    }

    private void showAddress(ReceiveAddressInfo addressInfo) {
        createAddressButton.setVisibility(View.GONE);

        ReceiveAddressInfo addr = addressInfo;
        String userName = addr.getUserName();
        String mobile = addr.getMobile();
        // The address line joins province, district, zone and street address with single spaces.
        String fullAddressDescription = addr.getProvince() + " " + addr.getDistrict() + " " + addr.getZone() + " " + addr.getAddress();
        String cardId = addr.getCardNumber();
        // The upload status is coloured markup, rendered through Html.fromHtml below.
        String imageUploaded = addr.getCardUploaded()? "<font color='#45ac0d'>已上传<./font>" : "<font color='#fb4a2d'>未上传</font>";

        userNameText.setText("收货人：" + userName);
        phoneText.setText(mobile);
        addressText.setText("收货地址：" + fullAddressDescription);
        cardIdText.setText("身份证号：" + cardId);
        cardPhotoText.setText(Html.fromHtml("身份证照片：" + imageUploaded));

        addressView.setVisibility(View.VISIBLE);
    }

    private SubmitOrderTask submitTask;

    private NetworkTask.TaskCallback<String> submitCallback = new NetworkTask.TaskCallback<String>() {
      
        @Override
        public void onResult(String result) {
            // The status is parsed from the raw response; on failure the server's message is shown
            // as a toast.
            if (ResponseParser.parseStatus(result).isSucceed()) {
                JSONObject dataObj = ResponseParser.parseDataObject(result);
                Logger.verbose("dev_b order", result);
                if (dataObj != null) {
                    try {
                        long rmb = dataObj.getLong("cash");
                        String orderId = dataObj.getString("order_id");
                        OrderInfo orderInfo = new OrderInfo(rmb,orderId);                      
                        // RESULT_OK tells the caller that an order was created before this screen
                        // hands over to the pay screen and finishes.
                        setResult(Activity.RESULT_OK);

                        Intent payIntent = new Intent(OrderSubmitActivity.this, OrderPayActivity.class);
                        payIntent.putExtra("ORDER_INFO",orderInfo);
                        startActivity(payIntent);
                        OrderSubmitActivity.this.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastUtils.showMessage(ResponseParser.parseStatus(result).getMessage());
            }
            // Runs on every response, so the submit button works again after an error.
            submitting = false;
        }
    };

    /**
     * Reads the activity's fields from a background thread to build the request; the response
     * string it returns comes back through submitCallback.
     */
    final class SubmitOrderTask extends NetworkTask {
        public SubmitOrderTask(NetworkTask.TaskCallback<String> callback) {
            super(callback);
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            String url = AppConstants.baseUrl + "/app_global/order/new.json";
            // The POST body is the map from buildSubmitParams, which is null if building it
            // failed.
            String result = HttpClientUtils.postRequest(url,buildSubmitParams());
            return result;
        }
    }

    @Override
    public void onBackPressed() {
        // The back-press event is logged after the default back handling has run.
        super.onBackPressed();
        Analytics.onEventWithParam("order_submit", "1", "back_press");
    }
}
