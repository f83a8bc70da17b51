/*
 * Lets the user pick Alipay or Epay for the order passed in the intent, then sends a PayOrderTask
 * and hands the server's OrderPayResult to the chosen SDK. Alipay's pay call runs on a worker
 * thread and posts its raw result string to payHandler on the main thread. Epay results come back
 * through EventBus to onEvent instead. Both success paths end in navigateToResult, which opens
 * OrderPayResultActivity and closes this screen. The submitting flag and submittedPayMethod link
 * onClick to onResult, so only one request is in flight and its result goes to the method chosen
 * at submit time.
 */
package com.youdao.huihui.deals.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.event.EpayEvent;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.OrderInfo;
import com.youdao.huihui.deals.data.OrderPayResult;
import com.youdao.huihui.deals.widget.CustomActionBar;

import unnamed.AndroidUtils;
import unnamed.Analytics;
import unnamed.Logger;
import unnamed.NetworkTask;
import unnamed.PayOrderTask;
import unnamed.PayResult;
import unnamed.SharedPrefsHelper;
import unnamed.ToastUtils;
import de.greenrobot.event.EventBus;

public class OrderPayActivity extends Activity implements View.OnClickListener, NetworkTask.TaskCallback {

	private CustomActionBar actionBar;
	private OrderInfo orderInfo;
	private String clientOrderId;
	private String moneyValue;
	private View alipayView, epayView;
	private View submitButton;
	private TextView moneyText;
	private String payMethod = "ALIPAY";
	/**
	 * Copy of payMethod taken at submit time; onResult switches on this copy, so tapping the other
	 * option while the request is pending does not change which SDK handles the result.
	 */
	private String submittedPayMethod = "ALIPAY";
	/**
	 * True from submit until onResult runs; while it is set, further submit taps send no new
	 * PayOrderTask.
	 */
	private boolean submitting = false;
	private String userId;
	private String userToken;
	private String platformSign;
	private int orderType;

	@Override
	public void onResult(Object result) {
		
		OrderPayResult payResult = (OrderPayResult) result;
		// A null result means the order request failed, so no SDK is started and only the failure
		// toast is shown.
		if (payResult != null) {
			switch (submittedPayMethod) {
			case "ALIPAY":
				// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; the
				// result string is posted with what = 1 to payHandler, which shows toasts and
				// navigates on the main thread.
				Runnable payRunnable = new Runnable() {
					@Override
					public void run() {
						// alipay
						PayTask alipay = new PayTask(OrderPayActivity.this);
						String msgString = alipay.pay(payResult.getClientOrderId(), true);
						Message msg = new Message();
						msg.what = 1;
						msg.obj = msgString;
						payHandler.sendMessage(msg);
					}
				};
				Thread thread = new Thread(payRunnable);
				thread.start();
				break;
			case "EPAY":
				clientOrderId = payResult.getOrderPlatformId();
				String version = AndroidUtils.getVersionName(this);
				String platformSignTime = payResult.getPlatformSignExpireTime();
				String appPlatformId = payResult.getAppPlatformId();
				String orderPlatformId = payResult.getOrderPlatformId();
				String clientTimeStamp = payResult.getClientTimeStamp();
				platformSign = payResult.getPlatformSign();
				clientOrderId = payResult.getClientOrderId();
				
				// The Epay SDK is set up with user, platform and session data, in this order,
				// before pay is called; its outcome arrives later in onEvent, not here.
				EpayHelper.initUserByToken(userId, userToken);
				EpayHelper.initPlatform("YOUR_EPAY_PLATFORM_ID", version, platformSign, platformSignTime, appPlatformId);
				EpayHelper.initSession(orderPlatformId,clientTimeStamp);
				EpayHelper.pay(this, clientOrderId);
				break;
			}
		} else {
			ToastUtils.showMessage("支付失败");
		}
		// Cleared as soon as the SDK is launched, not when payment completes, so the user can
		// submit again once this returns.
		submitting = false;
	}

	@SuppressLint("HandlerLeak")
	Handler payHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.resultStatus;
				// Only resultStatus is read: "9000" shows success and leaves for the result
				// screen, "8000" shows a pending-confirmation toast and stays here, and any other
				// value shows failure.
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastUtils.showMessage("支付成功");
					navigateToResult();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					ToastUtils.showMessage("支付结果确认中");
				} else {
					ToastUtils.showMessage("支付失败");
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_order);
		Analytics.onEventWithParam("order_pay", "1", "pv");
		actionBar = (CustomActionBar) findViewById(R.id.title);
		actionBar.setTitle(getTitle().toString());

		alipayView = findViewById(R.id.pay_order_alipay);
		epayView = findViewById(R.id.pay_order_epay);
		submitButton = findViewById(R.id.btn_submit_order);
		moneyText = (TextView) findViewById(R.id.pay_order_money);

		// init view
		alipayView.setSelected(true);
		alipayView.setOnClickListener(this);
		// The Epay option is made visible and clickable only when the config enables it. Alipay is
		// pre-selected, matching the initial payMethod.
		if (DealsApplication.getConfigManager().epayEnabled) {
			epayView.setVisibility(View.VISIBLE);
			epayView.setOnClickListener(this);
		}
		submitButton.setOnClickListener(this);

		// init data
		orderInfo = (OrderInfo) getIntent().getSerializableExtra("ORDER_INFO");
		// Divides the order's cash value by 100 for display, e.g. 1999 gives "19.99" and 2000
		// gives "20.0", because String.valueOf keeps one decimal for whole doubles.
		moneyValue = String.valueOf(orderInfo.getCash() / 100.0);
		orderType = getIntent().getIntExtra("ORDER_TYPE",0);
		moneyText.setText(Html.fromHtml("应付金额：<font><big><big>" + moneyValue + "</big></big></font>" + " 元"));
		// Registered here and unregistered in onDestroy, so onEvent receives Epay results only
		// while this activity exists.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_order_alipay:
			Analytics.onEventWithParam("order_pay", "1", "alipay");
			payMethod = "ALIPAY";
			alipayView.setSelected(true);
			epayView.setSelected(false);
			break;
		case R.id.pay_order_epay:
			Analytics.onEventWithParam("order_pay", "1", "epay");
			payMethod = "EPAY";
			alipayView.setSelected(false);
			epayView.setSelected(true);
			break;
		case R.id.btn_submit_order:
			Analytics.onEventWithParam("order_pay", "1", "order_pay");

			// Read from the login_data prefs on every submit tap, with an empty string when no
			// login is stored.
			userId = SharedPrefsHelper.getString("login_data", "URS_LOG_IN_ID", "");
			userToken = SharedPrefsHelper.getString("login_data", "URS_LOG_IN_TOKEN", "");

			if (!submitting) {
				submittedPayMethod = payMethod;
				new PayOrderTask(this, orderInfo.getOrderId(), payMethod, userId, userToken, orderType).execute();
				submitting = true;
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Epay SDK result delivered through the event bus: 11 = paid, 12 = failed
	public void onEvent(EpayEvent event) {
		// Codes other than 11 and 12 are ignored; a failure appends the SDK's description to the
		// toast.
		if (event.msg == 11) {
			ToastUtils.showMessage("支付成功");
			navigateToResult();
		} else if (event.msg == 12) {
			Logger.debug("tag", "RET_CODE_PAY_FAIL , msg = " + event.desp);
			ToastUtils.showMessage("支付失败" + "\n" + event.desp);
		}
	}

	/**
	 * Puts orderId and ORDER_TYPE under the keys OrderPayResultActivity reads, then finishes, so
	 * Back does not return to this pay screen.
	 */
	private void navigateToResult() {
		Intent intent = new Intent(this, OrderPayResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("orderId", orderInfo.getOrderId());
		bundle.putInt("ORDER_TYPE", orderType);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Analytics.onEventWithParam("order_pay", "1", "back_press");
	}
}
