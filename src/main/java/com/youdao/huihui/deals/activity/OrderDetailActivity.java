/*
 * Shows one order and its actions. onCreate reads the order id from the launching intent, binds
 * the views and starts an OrderDetailTask whose result arrives in onResult. onResult fills the
 * status, address, logistics, price breakdown and goods list, picks the bottom button by status,
 * and starts follow-up requests for the repayment amount and the red-packet share info. The fields
 * status, orderDetail, repaymentAmount, captureUrls and the share strings carry that loaded state
 * into the click handlers, so the buttons rely on onResult having run first. Inner listeners
 * confirm deletion or receipt, and an EventBus "refresh" event reloads the whole order.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiOrderDetail;
import com.youdao.huihui.deals.data.OrderInfo;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.widget.CustomActionBar;
import com.youdao.huihui.deals.widget.ListViewForScrollView;
import com.youdao.huihui.deals.widget.ListViewForScrollViewClick;
import com.youdao.huihui.deals.widget.SocialShareMenuPopup;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

import unnamed.ConfirmDialog;
import unnamed.AppConstants;
import unnamed.Analytics;
import unnamed.OrderGoodsListAdapter;
import unnamed.ImagePagerAdapter;
import unnamed.LoginManager;
import unnamed.Logger;
import unnamed.NetworkTask;
import unnamed.OrderDetailTask;
import unnamed.ResponseParser;
import unnamed.StringHolder;
import unnamed.StringRequestTask;
import unnamed.StringRequestTaskAlt;
import unnamed.StringRequestTaskBeta;
import unnamed.StringRequestTaskGamma;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlBuilder;
import unnamed.ViewZoomAnimator;
import de.greenrobot.event.EventBus;
import unnamed.HttpClientUtils;

public class OrderDetailActivity extends Activity implements View.OnClickListener, NetworkTask.TaskCallback {
	private TextView statusText;
	private CustomActionBar actionBar;
    private TextView orderIdText;
    private TextView merchantText;
    private TextView timeText;
    private TextView remarkText;
    private TextView receiverText;
    private TextView phoneText;
    private TextView addressText;
    private ListViewForScrollView logisticList;
    private TextView goodsPriceText;
    private TextView shippingFeeGlobalText;
    private TextView shippingFeeLocalText;
	private TextView taxFeeText;
    private TextView couponText;
	private TextView serviceFeeText;
	private View wntServiceLayout;
	private View screenshotView;
	private ListViewForScrollViewClick goodsList;
    private TextView totalPriceText;
    private Button goButton;
	private Button waiterButton;
	private Button receiptButton;
    long orderId;
	/**
	 * Stays -1 until repaymentCallback parses an "amount"; the repay branch in onClick does
	 * nothing while it is still -1.
	 */
	private int repaymentAmount = -1;
	/**
	 * Taken from the "from" extra; only the value "列表" makes onResult show the delete icon in the
	 * action bar, and the equals call is made on the literal so a null extra just leaves it
	 * hidden.
	 */
	private String from = "";

	/**
	 * Set only by onResult; click handlers and openCommentPage read it, so they need a loaded
	 * order.
	 */
	private HuiOrderDetail orderDetail;
    /**
     * Drives both the go button's label at load time and the branch onClick takes;
     * ReceiptConfirmListener overwrites it with "已收货" after a confirmed receipt so the same button
     * then opens the comment page.
     */
    private String status;

    /**
     * Amounts in cents, as passed to StringUtils.formatCents.
     */
    int goodsPriceRmb;
    int shippingFeeLocal;
    int shippingFeeGlobal;
    int taxPrice;
    int discountPrice;
    int serviceFee;
	/**
	 * Assigned only for "WNT" orders; for other types it stays null and tapping the screenshot
	 * view does nothing.
	 */
	List<String> captureUrls;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
		// Lets onEventMainThread receive refresh events; paired with unregister in onDestroy,
		// without which the bus would keep holding this activity.
		EventBus.getDefault().register(this);

		Analytics.onEventWithParam("order_detail", "1", "pv");

        //update title
        actionBar = (CustomActionBar) findViewById(R.id.title);
        actionBar.setTitle(getTitle().toString());
        // The delete icon starts hidden and is only revealed in onResult, so deleting is possible
        // only after the order has loaded.
        actionBar.getRightImg().setVisibility(View.GONE);
        actionBar.setRightImg(R.drawable.selector_ic_order_sc);
        actionBar.setRightClickListener(new CancelOrderListener());

		//get order id
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Bundle.getLong yields 0 when the "order_id" extra is absent.
		orderId = bundle.getLong("order_id");
		from = bundle.getString("from");

        statusText = (TextView) findViewById(R.id.order_detail_status);
        orderIdText = (TextView) findViewById(R.id.order_detail_id);
        merchantText = (TextView) findViewById(R.id.order_detail_merchant);
        timeText = (TextView) findViewById(R.id.order_detail_time);
        remarkText = (TextView) findViewById(R.id.order_detail_remark);
        receiverText = (TextView) findViewById(R.id.order_detail_user);
        phoneText = (TextView) findViewById(R.id.order_detail_phone);
        addressText = (TextView) findViewById(R.id.order_detail_address);
        logisticList = (ListViewForScrollView) findViewById(R.id.order_detail_logistic);
        goodsPriceText = (TextView) findViewById(R.id.order_detail_goods_price);
        shippingFeeGlobalText = (TextView) findViewById(R.id.order_detail_shipping_fee_global);
        shippingFeeLocalText = (TextView) findViewById(R.id.order_detail_shipping_fee_local);
        taxFeeText = (TextView) findViewById(R.id.order_detail_tax_fee);
        couponText = (TextView) findViewById(R.id.order_detail_coupon);
		serviceFeeText = (TextView) findViewById(R.id.order_detail_service_price_tv);
		wntServiceLayout = findViewById(R.id.order_detail_wnt_service_layout);
		screenshotView = findViewById(R.id.order_detail_screenshot);
        goodsList = (ListViewForScrollViewClick) findViewById(R.id.order_detail_goods);
        totalPriceText = (TextView) findViewById(R.id.order_detail_total_price_bottom);
        goButton = (Button) findViewById(R.id.order_detail_btn_go);
		waiterButton = (Button) findViewById(R.id.order_detail_btn_waiter);
		receiptButton = (Button) findViewById(R.id.order_detail_btn_receipt);

		goButton.setOnClickListener(this);
		waiterButton.setOnClickListener(this);
		// Receipt uses its own listener so the tap first shows a confirm dialog instead of going
		// through onClick.
		receiptButton.setOnClickListener(new ReceiptConfirmListener());
		// The red-packet image is only made visible later by shareInfoCallback when the server
		// reports a packet as available.
		hongbaoImage = (ImageView) findViewById(R.id.hongbao_xiaohongbao_img);
		hongbaoImage.setOnClickListener(this);
		screenshotView.setOnClickListener(this);

		//fetch data
		OrderDetailTask detailTask = new OrderDetailTask(orderId, OrderDetailActivity.this);
        detailTask.execute();
    }

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Swaps the receipt button for the go button labelled as comment; used both when the order
	 * loads already received and after a receipt is confirmed.
	 */
	private void showCommentAction() {
		receiptButton.setVisibility(View.GONE);
		goButton.setVisibility(View.VISIBLE);
		goButton.setText(getResources().getText(R.string.order_detail_comment));
	}
	/**
	 * 信息回调函数
     */
    @Override
    public void onResult(Object result) {
		// A null result leaves every view as laid out and starts neither follow-up request.
		HuiOrderDetail orderDetail = (HuiOrderDetail) result;
        if (orderDetail != null) {
			this.orderDetail = orderDetail;
			status = orderDetail.getStatus();
			// Builds an HTML label so the status word is coloured: green for paid, red for
			// awaiting payment, plain for any other status.
			String heml = "订单状态：  ";
			if(status.equals("已付款")){
				heml+="<font color='#45ac0d'>" + status + "</font>";
			}else if (status.equals("等待付款")) {
				heml += "<font color='#fb4a2d'>" + status + "</font>";
			}else{
				heml += status;
			}
            statusText.setText(Html.fromHtml(heml));

			if("列表".equals(from)) {
				actionBar.getRightImg().setVisibility(View.VISIBLE);
			}

            orderIdText.setText("订单编号：" + orderDetail.getOrderId());
            merchantText.setText("商家：" + orderDetail.getMerchant());
            timeText.setText("时间：" + orderDetail.getOrderTime());
			// Hides the remark row when the remark is empty or is the four-letter text "null".
			if(orderDetail.getRemark().equals("") || orderDetail.getRemark().equals("null")){
				remarkText.setVisibility(View.GONE);
			}else{
				remarkText.setVisibility(View.VISIBLE);
				remarkText.setText("备注：" + orderDetail.getRemark());
			}
            receiverText.setText("收货人：" + orderDetail.getAddress().name);
            phoneText.setText(orderDetail.getAddress().phone);
            addressText.setText("收货地址：" + orderDetail.getAddress().address);

			// An empty logistics list hides the timeline entirely; otherwise each string is
			// rendered by LogisticAdapter.
			if(orderDetail.getLogistic().size() == 0) {
				logisticList.setVisibility(View.GONE);
			}else {
				logisticList.setVisibility(View.VISIBLE);
				LogisticAdapter adapter = new LogisticAdapter(OrderDetailActivity.this, orderDetail.getLogistic());
				logisticList.setAdapter(adapter);
				Logger.error("jyu", orderDetail.getLogistic());
			}

			goodsPriceRmb = orderDetail.getGoods_priceRMB();
			shippingFeeLocal = orderDetail.getShippingFeeLocal();
			shippingFeeGlobal = orderDetail.getShippingFeeGlobal();
			taxPrice = orderDetail.getTax_price();
			discountPrice = orderDetail.getDiscountPrice();

			// Only "WNT" orders show the service-fee layout and keep screenshot URLs; other types
			// force serviceFee to 0, which is still formatted into the service-fee text.
			if (orderDetail.getType().equals("WNT")) {
				wntServiceLayout.setVisibility(View.VISIBLE);
				serviceFee = orderDetail.getService_fee();
				captureUrls = orderDetail.getCaptureUrlList();
			} else {
				serviceFee = 0;
			}

            goodsPriceText.setText("¥" + StringUtils.formatCents(goodsPriceRmb));
            shippingFeeLocalText.setText("¥" + StringUtils.formatCents(shippingFeeLocal));
            shippingFeeGlobalText.setText("¥" + StringUtils.formatCents(shippingFeeGlobal));
            taxFeeText.setText("¥" + StringUtils.formatCents(taxPrice));
            // The discount is shown with a leading minus sign, while the other amounts are shown
            // as positive.
            couponText.setText("-¥" + StringUtils.formatCents(discountPrice));
			serviceFeeText.setText("¥" + StringUtils.formatCents(serviceFee));

            OrderGoodsListAdapter adapter = new OrderGoodsListAdapter(OrderDetailActivity.this, orderDetail.getGoodsList());
            goodsList.setAdapter(adapter);

            // The total comes straight from getTotalPrice and is not summed from the amounts shown
            // above.
            totalPriceText.setText(Html.fromHtml("合计：" + "<font><big>¥" + StringUtils.formatCents(orderDetail.getTotalPrice()) + "</big></font>"));

			// Picks the bottom action: awaiting payment shows a pay button, received shows
			// comment, freight-difference shows repay and fetches its amount, domestic delivery
			// shows the receipt button, and any other status hides the go button.
			switch (status) {
				case "等待付款":
					goButton.setVisibility(View.VISIBLE);
					goButton.setText(getResources().getText(R.string.pay_go_2));
					break;
				case "已收货":
					showCommentAction();
					break;
				case "需补运费差价":
					goButton.setVisibility(View.VISIBLE);
					goButton.setText(getResources().getText(R.string.repayment));
					// The repay button is visible at once, but tapping it does nothing until this
					// request fills repaymentAmount.
					StringRequestTaskAlt repaymentTask = new StringRequestTaskAlt(UrlBuilder.repaymentUrl(orderId + ""), repaymentCallback);
					repaymentTask.execute();
					break;
				case "国内派送":
					receiptButton.setVisibility(View.VISIBLE);
					// fall through: the go button is hidden as well
				default:
					goButton.setVisibility(View.GONE);
					break;
			}
			// Asks for red-packet share info for every order that loads, whatever its status.
			DetailLoadTask shareTask = new DetailLoadTask(shareInfoCallback, UrlBuilder.hongbaoUrl(orderId + ""));
			shareTask.execute();
        }
    }

	boolean redPacketAvailable;
	String shareTitle;
	String shareText;
	String shareImage;
	String shareUrl;
	private ImageView hongbaoImage;
	private SocialShareMenuPopup sharePopup;

	/**
	 * Reads "amount" from the response's data object into repaymentAmount; a null data object or a
	 * missing or non-integer value leaves it at -1.
	 */
	private NetworkTask.TaskCallback<String> repaymentCallback = new NetworkTask.TaskCallback() {
		@Override
		public void onResult(Object result) {
			JSONObject object = ResponseParser.parseDataObject((String)result);
            if (object != null) {
                try {
                    repaymentAmount = object.getInt("amount");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
				Logger.debug("get repeyment fail");
			}
		}
	};

	/**
	 * On a successful status, reads "available"; when true it reveals the red-packet image and
	 * stores url, title and img, reusing the title as the share text. A failed status sets
	 * RESULT_CANCELED for the caller.
	 */
	private NetworkTask.TaskCallback<String> shareInfoCallback = new NetworkTask.TaskCallback(){

		@Override
		public void onResult(Object result) {
			String response = (String)result;
			if (ResponseParser.parseStatus(response).isSucceed()) {
				JSONObject object = ResponseParser.parseDataObject(response);
				try {
					redPacketAvailable = object.getBoolean("available");
					if (redPacketAvailable) {
						hongbaoImage.setVisibility(View.VISIBLE);
						shareUrl = object.optString("url");
						shareTitle = object.optString("title");
						shareText = object.optString("title");
						shareImage = object.optString("img");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				setResult(Activity.RESULT_CANCELED);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.order_detail_btn_go:
				// Branches on the status at tap time; statuses other than these three leave the go
				// button inert.
				switch (status){
					case "等待付款":
						if (orderDetail != null) {
							Analytics.onEventWithParam("order_detail", "1", "go_to_pay");
							// ORDER_TYPE 0 pays the full order total, while the repayment branch
							// below sends ORDER_TYPE 1 with repaymentAmount; both close this
							// screen after starting payment.
							OrderInfo orderInfo = new OrderInfo(orderDetail.getTotalPrice(), orderId + "");
							Intent intent = new Intent(OrderDetailActivity.this, OrderPayActivity.class);
							intent.putExtra("ORDER_INFO", orderInfo);
							intent.putExtra("ORDER_TYPE", 0);
							startActivity(intent);
							finish();
						}
						break;
					case "已收货":
						openCommentPage();
						break;
					case "需补运费差价":
						if (-1 != repaymentAmount) {
							OrderInfo info = new OrderInfo(repaymentAmount, orderId + "");
							Intent intent = new Intent(OrderDetailActivity.this, OrderPayActivity.class);
							intent.putExtra("ORDER_INFO", info);
							intent.putExtra("ORDER_TYPE", 1);
							startActivity(intent);
							finish();
						}
						break;
				}
				break;
			case R.id.order_detail_btn_waiter:
				Analytics.onEventWithParam("order_detail", "1", "contact_service");

				// Passes the user id plus a JSON array of name, the displayed phone and email to
				// the Unicorn customer-service SDK, then opens its chat with a consult source
				// carrying an order page link and a title naming this order.
				YSFUserInfo userInfo = new YSFUserInfo();
				userInfo.userId = DealsApplication.getConfigManager().userInfo.getUid() + "";
				userInfo.data = "[{\"key\":\"real_name\", \"value\":\""+DealsApplication.getConfigManager().userInfo.getName()+"\"}, " +
						"{\"key\":\"mobile_phone\", \"value\":\"" + phoneText.getText() + "\"}, " +
						"{\"key\":\"email\", \"value\":\"" + LoginManager.getUserEmail() + "\"}]";
				Unicorn.setUserInfo(userInfo);
				String url = "http://buyers.example/admin/order?" + "showOrderId=" + orderId;
				String title = "惠惠订单:" + orderId;
				Unicorn.openServiceActivity(OrderDetailActivity.this, "客服", new ConsultSource(url, title, "custom information string"));
				break;
			case R.id.hongbao_xiaohongbao_img:
				// Uses the values stored by shareInfoCallback; the image is only visible once they
				// have been set.
				String shareButtonUrl = shareUrl;
				String shareButtonTitle = shareTitle;
				String shareButtonText = shareText;
				String shareButtonImage = shareImage;
				Analytics.onEvent("order_detail_share");
				sharePopup = SocialShareMenuPopup.getInstance();
				sharePopup.showShareMenu(OrderDetailActivity.this, shareButtonUrl, shareButtonTitle, shareButtonText, shareButtonImage);
				sharePopup.show();
				break;
			case R.id.order_detail_screenshot:
				// Opens a pager over captureUrls starting at the first image and zooms it out from
				// the screenshot view; an empty or null list does nothing.
				if (captureUrls != null && captureUrls.size() != 0) {
					screenshotView.setVisibility(View.VISIBLE);
					View thumbView = screenshotView;
					final ViewPager mViewPager = (ViewPager) findViewById(R.id.detail_pic_view);
					final View container = findViewById(R.id.container);

					final ViewZoomAnimator animator = new ViewZoomAnimator(container, mViewPager);
					ImagePagerAdapter adapter = new ImagePagerAdapter(
							this, captureUrls, animator);

					mViewPager.setAdapter(adapter);
					mViewPager.setCurrentItem(0);

					animator.animateFrom(thumbView);

					animator.listener = new ViewZoomAnimator.AnimationListener() {
						@Override
						public void onShown() {
						}

						@Override
						public void onHidden() {
						}
					};
				}
				break;
		}
	}

	/**
	 * Delete flow: the action-bar icon opens a confirm dialog, and onConfirm sends the requests.
	 * Success in every path sets RESULT_OK and finishes; failure toasts the server message.
	 */
	class CancelOrderListener implements View.OnClickListener, ConfirmDialog.ConfirmListener{
		ConfirmDialog dialog;

		@Override
		public void onClick(View v) {
			Analytics.onEventWithParam("order_detail", "1", "delete");
			dialog = new ConfirmDialog(OrderDetailActivity.this, R.style.CustomDialog, this, "确认删除？");
			dialog.show();
		}

		@Override
		public void onConfirm() {
			// An unpaid order is cancelled first and deleted only if the cancel succeeds; orders
			// in any other status are deleted directly.
			if (status.equals("等待付款")) {
				// unpaid orders are cancelled first, then deleted
				String cancelUrl = AppConstants.baseUrl + "/app_global/" + orderId + "/cancel.json";
				StringRequestTask cancelTask = new StringRequestTask(cancelUrl, new NetworkTask.TaskCallback() {
					@Override
					public void onResult(Object result) {
						String response = (String)result;
						// The dialog stays open until the first response arrives and is dismissed
						// whether it succeeded or not.
						dialog.dismiss();
						ResponseStatus status = ResponseParser.parseStatus(response);
						if (status.isSucceed()) {
							String deleteUrl = UrlBuilder.deleteOrderUrl(orderId);
							StringRequestTaskGamma deleteTask = new StringRequestTaskGamma(deleteUrl, new NetworkTask.TaskCallback() {
								@Override
								public void onResult(Object result) {
									String response = (String) result;
									ResponseStatus status = ResponseParser.parseStatus(response);
									if (status.isSucceed()) {
										setResult(Activity.RESULT_OK);
										finish();
									} else {
										ToastUtils.showMessage(status.getMessage());
									}
								}
							});
							deleteTask.execute();
						} else {
							ToastUtils.showMessage(status.getMessage());
						}
					}
				});
				cancelTask.execute();
			} else {
				String deleteUrl = UrlBuilder.deleteOrderUrl(orderId);
				StringRequestTaskGamma deleteTask = new StringRequestTaskGamma(deleteUrl, new NetworkTask.TaskCallback() {
					@Override
					public void onResult(Object result) {
						String response = (String)result;
						dialog.dismiss();
						ResponseStatus status = ResponseParser.parseStatus(response);
						if (status.isSucceed()) {
							setResult(Activity.RESULT_OK);
							finish();
						} else {
							ToastUtils.showMessage(status.getMessage());
						}
					}
				});
				deleteTask.execute();
			}
		}

		@Override
		public void onCancel() {
			dialog.dismiss();
		}
	}

	/**
	 * Receipt flow: confirm dialog, then a receive request; on success the screen switches to the
	 * comment action and opens the comment page straight away.
	 */
	class ReceiptConfirmListener implements View.OnClickListener, ConfirmDialog.ConfirmListener {

		private ConfirmDialog dialog;
		@Override
		public void onClick(View v) {
			Analytics.onEventWithParam("order_detail", "1", "confirm_receipt");
			dialog = new ConfirmDialog(OrderDetailActivity.this, R.style.CustomDialog, this, "请确认是否已经收到货物？");
			dialog.show();
		}

		@Override
		public void onConfirm() {
			String url = UrlBuilder.receiveOrderUrl(orderId);
			StringRequestTaskBeta task = new StringRequestTaskBeta(url, new NetworkTask.TaskCallback() {
				@Override
				public void onResult(Object result) {
					String response = (String)result;
					dialog.dismiss();
					ResponseStatus status = ResponseParser.parseStatus(response);
					if (status.isSucceed()) {
						showCommentAction();
						// Updating status keeps later go-button taps consistent with the new
						// comment label.
						OrderDetailActivity.this.status = "已收货";
						openCommentPage();
					} else {
						ToastUtils.showMessage(status.getMessage());
					}
				}
			});
			task.execute();
		}

		@Override
		public void onCancel() {
			dialog.dismiss();
		}
	}

	/**
	 * Sends the goods list and order id to the comment screen; the list is cast to Serializable,
	 * so the list type returned by getGoodsList must implement it.
	 */
	private void openCommentPage() {
		Intent intent = new Intent(OrderDetailActivity.this, OrderToCommentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("goodsInfoList", (Serializable) orderDetail.getGoodsList());
		bundle.putLong("orderId", orderDetail.getOrderId());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * EventBus calls this on the main thread for StringHolder events; only the value "refresh"
	 * reloads the order, which runs onResult again and rebuilds every view.
	 */
	public void onEventMainThread(StringHolder data) {
		if("refresh".equals(data.value)){
			Logger.error("@@@@", "refresh");
			OrderDetailTask task = new OrderDetailTask(orderId, OrderDetailActivity.this);
			task.execute();
		}
	}

	/**
	 * Renders logistics strings of the form status#type#time as a vertical timeline. Example:
	 * "Shipped#0#10:00" splits into {"Shipped","0","10:00"}; at position 1 of 3 it gets the big
	 * icon, the normal title colour and both connecting lines.
	 */
	final class LogisticAdapter extends ArrayAdapter<String> {
		private Context context;

		public LogisticAdapter(Context context, List<String> datas) {
			super(context, 0, datas);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LogisticViewHolder holder;
			if (convertView == null) {
				holder = new LogisticViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_logistic, parent, false);
				holder.iconView = (ImageView) convertView.findViewById(R.id.image_icon);
				holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_status_time);
				holder.lineView = (View) convertView.findViewById(R.id.status_line);
				holder.topLineView = (View) convertView.findViewById(R.id.status_line_top);
				convertView.setTag(holder);
			}

			// The holder is read back from the tag for both newly inflated and recycled rows.
			holder = (LogisticViewHolder) convertView.getTag();
			String logisticInfo = getItem(position);
			// item format: status#type#time
			String[] s = logisticInfo.split("#");
			Logger.debug("OrderDetailActivity.s[1] = " + s[1]);
			// The last row hides its lower line so the timeline ends at the final entry.
			if (getCount() == position + 1){
				holder.lineView.setVisibility(View.GONE);
			} else{
				holder.lineView.setVisibility(View.VISIBLE);
			}

			// The first row always gets the arrival icon and highlight colour and no top line,
			// whatever its type field says.
			if (position == 0) {
				Logger.debug("OrderDetailActivity.position = " + position);
				holder.iconView.setImageResource(R.drawable.icon_arrive);
				holder.statusView.setTextColor(getResources().getColor(R.color.product_reduction));
				holder.timeView.setTextColor(getResources().getColor(R.color.product_reduction));
				holder.topLineView.setVisibility(View.GONE);
			} else if (s[1].trim().equals("1")) {
				Logger.debug("OrderDetailActivity.s[1] = " + s[1]);
				holder.iconView.setImageResource(R.drawable.icon_small);
				holder.statusView.setTextColor(getResources().getColor(R.color.text_item_title));
				holder.timeView.setTextColor(getResources().getColor(R.color.text_item_title));
				holder.topLineView.setVisibility(View.VISIBLE);
			} else if (s[1].trim().equals("0")) {
				Logger.debug("OrderDetailActivity.s[1] = " + s[1]);
				holder.iconView.setImageResource(R.drawable.icon_big);
				holder.statusView.setTextColor(getResources().getColor(R.color.text_item_title));
				holder.timeView.setTextColor(getResources().getColor(R.color.text_item_title));
				holder.topLineView.setVisibility(View.VISIBLE);
			}

			holder.statusView.setText(s[0]);
			holder.timeView.setText(s[2]);

			return convertView;
		}

		final class LogisticViewHolder {
			ImageView iconView;
			TextView statusView;
			TextView timeView;
			View lineView;
			View topLineView;
		}
	}

	/**
	 * A NetworkTask that fetches the given URL as text in the background and hands the string to
	 * the callback passed at construction.
	 */
	public final class DetailLoadTask extends NetworkTask {

	    private String requestUrl;

	    @Override
	    protected final Object doInBackground(Object... params) {
	        return HttpClientUtils.getRequestText(requestUrl);
	    }

	    public DetailLoadTask(TaskCallback<String> callback, String url) {
	        super(callback);
	        this.requestUrl = url;
	    }
	}
}
