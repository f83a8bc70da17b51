/*
 * Shows the post-payment success screen for the order id and type passed in the extras. For order
 * type 0 it runs OrderStatusTask on a URL built from the order id, and resultCallback parses the
 * JSON reply. When that reply has available set, the callback shows the hongbao overlay and stores
 * the share fields it contains. The share image hides the overlay and opens SocialShareMenuPopup
 * with those fields, while the close image only hides it. The buttons and the action bar's left
 * action leave for the order list or MainActivity and finish this screen.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.widget.CustomActionBar;
import com.youdao.huihui.deals.widget.SocialShareMenuPopup;

import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.HttpClientUtils;
import unnamed.NetworkTask;
import unnamed.ResponseParser;
import unnamed.ToastUtils;
import unnamed.UrlBuilder;

public class OrderPayResultActivity extends Activity implements View.OnClickListener {

	private CustomActionBar actionBar;
	private TextView payDesText;
	private Button orderListButton, abroadButton;
	private ImageView shareButtonImage, closeImage;
	private RelativeLayout hongbaoLayout;
	private SocialShareMenuPopup sharePopup;
	/**
	 * Filled only by resultCallback when the reply reports available; before that they are null.
	 */
	String url, title, shareTitle, imageUrl;
	boolean available;

	private String orderId;
	private int orderType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay_result);

		actionBar = (CustomActionBar) findViewById(R.id.title);
		actionBar.setTitle("支付成功");
		// The left action opens the order list instead of going back, because the pay screen that
		// started this one has already finished itself.
		actionBar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(OrderPayResultActivity.this, OrderListActivity.class));
				finish();
			}
		});
		payDesText = (TextView) findViewById(R.id.pay_suc_des_tv);
		payDesText.setText(Html.fromHtml("您可在<font color='#fb4a2d'>个人中心</font>的<font color='#fb4a2d'>海淘订单</font>中跟踪查询<br>您的订单及物流状态"));

		hongbaoLayout = (RelativeLayout) findViewById(R.id.hongbao_layout);
		shareButtonImage = (ImageView) findViewById(R.id.hongbao_anniu_img);
		closeImage = (ImageView) findViewById(R.id.hongbao_guanbi_img);
		shareButtonImage.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		Bundle extras = this.getIntent().getExtras();
		// Without extras the id becomes empty and the type 0, so the share-info request is still
		// sent.
		if (extras != null) {
			orderId = extras.getString("orderId");
			orderType = extras.getInt("ORDER_TYPE");
		} else {
			orderId = "";
			orderType = 0;
		}
		String url = orderId;
		orderListButton = (Button) findViewById(R.id.order_list_activity);
		abroadButton = (Button) findViewById(R.id.abroad_fragment);
		orderListButton.setOnClickListener(this);
		abroadButton.setOnClickListener(this);

		// Only type 0 orders request share info; for other types the overlay is never shown.
		if (orderType == 0) {
			new OrderStatusTask(resultCallback, UrlBuilder.hongbaoUrl(orderId)).execute();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.order_list_activity:
			startActivity(new Intent(this, OrderListActivity.class));
			finish();
			break;
		case R.id.abroad_fragment:
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		case R.id.hongbao_anniu_img:
			hongbaoLayout.setVisibility(View.GONE);
			String url = this.url;
			String title = this.title;
			String shareTitle = this.shareTitle;
			String imageUrl = this.imageUrl;
			Analytics.onEvent("order_ok_click_share");
			// Shares the url, title, shareTitle and imageUrl stored by resultCallback.
			sharePopup = SocialShareMenuPopup.getInstance();
			sharePopup.showShareMenu(OrderPayResultActivity.this, url, title, shareTitle, imageUrl);
			sharePopup.show();
			break;
		case R.id.hongbao_guanbi_img:
			hongbaoLayout.setVisibility(View.GONE);
			break;
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	private NetworkTask.TaskCallback<String> resultCallback = new NetworkTask.TaskCallback<String>() {

		@Override
		public void onResult(String json) {
			// A failed status shows the server's message and sets RESULT_CANCELED; the overlay
			// stays hidden.
			ResponseStatus responseStatus = ResponseParser.parseStatus(json);
			if (responseStatus.isSucceed()) {
				JSONObject jsonData = ResponseParser.parseDataObject(json);
				try {

					// getBoolean throws if "available" is missing or not a boolean. The catch then
					// skips the overlay and the analytics event.
					available = jsonData.getBoolean("available");
					if (available) {
						hongbaoLayout.setVisibility(View.VISIBLE);
						url = jsonData.optString("url");
						title = jsonData.optString("title");
						// shareTitle and title are both read from the same "title" key.
						shareTitle = jsonData.optString("title");
						imageUrl = jsonData.optString("img");
					}
					// Logged whenever "available" parses, whether or not the overlay is shown.
					Analytics.onEvent("order_ok_show_share");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastUtils.showMessage(responseStatus.getMessage());
				setResult(RESULT_CANCELED);
			}
		}

	};

	/**
	 * Despite its name, the orderId field holds the full URL from UrlBuilder.hongbaoUrl.
	 * doInBackground sends a GET to it and returns the response text for the callback given to the
	 * constructor.
	 */
	public final class OrderStatusTask extends NetworkTask {

		private String orderId;

		@Override
		protected Object doInBackground(Object[] params) {
			return HttpClientUtils.getRequestText(orderId);
		}

		public OrderStatusTask(NetworkTask.TaskCallback<String> callback, String orderId) {
			super(callback);
			this.orderId = orderId;
		}

	}

}
