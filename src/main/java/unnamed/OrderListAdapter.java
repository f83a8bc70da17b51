/*
 * Shows a list of HuiOrder entries, each row with its status, time, total, a nested goods list and
 * up to two actions chosen by the order status. The actions open the pay, comment or detail
 * screens, send a repayment request whose result goes through repaymentCallback and handler to
 * OrderPayActivity, or run a receipt confirmation that updates the order in place. Click listeners
 * look the order up by position when clicked, so they read whatever the adapter holds at that
 * position at that time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.OrderDetailActivity;
import com.youdao.huihui.deals.activity.OrderPayActivity;
import com.youdao.huihui.deals.activity.OrderToCommentActivity;
import com.youdao.huihui.deals.data.HuiOrder;
import com.youdao.huihui.deals.data.OrderInfo;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.widget.ListViewForScrollView;

import org.json.JSONObject;

import java.io.Serializable;

public final class OrderListAdapter extends ArrayAdapter<HuiOrder> {

	// blocks repeated repayment requests until the pending one has answered
	static boolean submitEnabled = true;

	private final int defaultType = 0;

	NetworkTask.TaskCallback<String> repaymentCallback = new NetworkTask.TaskCallback<String>() {
		@Override
		public final void onResult(String response) {
			JSONObject parseDataObject = ResponseParser.parseDataObject(response);
			// Reopened before parsing, so a malformed or failed reply still lets the user retry.
			submitEnabled = true;
			if (parseDataObject != null) {
				try {
					// A missing or non-numeric amount or showOrderId throws here and ends in the
					// error toast without starting payment.
					int amount = parseDataObject.getInt("amount");
					long order_id = parseDataObject.getLong("showOrderId");

					Bundle data = new Bundle();
					data.putInt("amount", amount);
					data.putLong("orderId", order_id);
					// Payment starts through handler with what 0, not directly from this callback.
					Message message = new Message();
					message.what = 0;
					message.obj = data;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showMessage("出错了！");
				}
				return;
			}
			Logger.debug("get repeyment fail");
			ToastUtils.showMessage("出错了！");
		}
	};

	private Context context;


	public OrderListAdapter(Context context) {
		super(context, 0);
		this.context = context;
	}

	@Override
	public final View getView(final int position, View target, ViewGroup parent) {
		OrderViewHolder holder;

		if (target == null) {
			// Inflated with no parent, so the layout params on the XML root are ignored.
			target = LayoutInflater.from(this.getContext()).inflate(R.layout.list_item_goods_order, null);
			holder = new OrderViewHolder();
			holder.statusView = (TextView) target.findViewById(R.id.goods_status);
			holder.timeView = (TextView) target.findViewById(R.id.goods_time);
			holder.priceView = (TextView) target.findViewById(R.id.goods_price);
			holder.logisticsView = (TextView) target.findViewById(R.id.tv_check_logistics);
			holder.commentView = (TextView) target.findViewById(R.id.tv_to_comment);
			holder.goodsList = (ListViewForScrollView) target.findViewById(R.id.goods_list);
			target.setTag(holder);
		} else {
			holder = (OrderViewHolder) target.getTag();
		}

		final HuiOrder order = this.getItem(position);
		holder.timeView.setText(order.getOrderTime());

		String status = order.getStatus();
		String statusText = "订单状态：  " + status;

		// Only two status values get an HTML font color. The text goes through Html.fromHtml, so
		// any markup inside a status string is interpreted too.
		if (status.equals("已付款")) {
			statusText = "订单状态：  " + "<font color='#45ac0d'>" + status + "</font>";
		} else if (status.equals("等待付款")) {
			statusText = "订单状态：  " + "<font color='#fb4a2d'>" + status + "</font>";
		}

		holder.statusView.setText(Html.fromHtml(statusText));
		holder.priceView.setText("合计：¥" + StringUtils.formatCents(order.getTotalPrice()));
		// Both actions are hidden first so a recycled row never keeps the buttons of the status it
		// showed before. Each case below turns on what it needs, and a status not listed shows
		// neither.
		holder.logisticsView.setVisibility(View.GONE);
		holder.commentView.setVisibility(View.GONE);

		switch (order.getStatus()) {
		case "需补运费差价":
			holder.commentView.setVisibility(View.VISIBLE);
			holder.commentView.setText("补交运费");
			holder.commentView.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {
					if (submitEnabled) {
						// Clearing the flag before execute turns further taps into no-ops until
						// the callback answers.
						submitEnabled = false;
						new StringRequestTaskAlt(UrlBuilder.repaymentUrl("" + getItem(position).getOrderId()),
								OrderListAdapter.this.repaymentCallback).execute();
					}
				}
			});
			break;
		case "等待付款":
			holder.commentView.setVisibility(View.VISIBLE);
			holder.commentView.setText("前往支付");
			holder.commentView.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {
					Intent intent = new Intent(OrderListAdapter.this.getContext(), OrderPayActivity.class);
					intent.putExtra("ORDER_INFO", new OrderInfo(getItem(position).getTotalPrice(), "" + getItem(position).getOrderId()));
					// Sends ORDER_TYPE 0 with the order's own total, whereas the repayment path
					// through handler sends 1 with the amount from the server reply.
					intent.putExtra("ORDER_TYPE", 0);
					OrderListAdapter.this.getContext().startActivity(intent);
				}
			});
			break;
		case "国内派送":
			holder.commentView.setVisibility(View.VISIBLE);
			holder.commentView.setText("确认收货");
			holder.commentView.setOnClickListener(new ReceiptConfirmListener(position));
			bindLogisticsAction(position, holder);
			break;
		case "已发货":
		case "已交关税":
		case "运费差价已缴":
		case "已评论":
			bindLogisticsAction(position, holder);
			break;
		case "已收货":
			holder.logisticsView.setVisibility(View.GONE);
			holder.commentView.setVisibility(View.VISIBLE);
			holder.commentView.setText("评价");
			holder.commentView.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {
					Intent intent = new Intent(OrderListAdapter.this.getContext(), OrderToCommentActivity.class);
					Bundle data = new Bundle();
					// The goods list is cast to Serializable to fit into the Bundle; the cast
					// throws if the list's runtime type does not implement it.
					data.putSerializable("goodsInfoList", (Serializable) getItem(position).getGoodsList());
					data.putLong("orderId", getItem(position).getOrderId());
					intent.putExtras(data);
					OrderListAdapter.this.getContext().startActivity(intent);
				}
			});
			bindLogisticsAction(position, holder);
		}

		// A new nested adapter is built on every bind, so the inner list always matches the order
		// currently shown.
		OrderGoodsListAdapter goodsAdapter = new OrderGoodsListAdapter(this.getContext(), order.getGoodsList());
		holder.goodsList.setAdapter(goodsAdapter);

		return target;
	}

	/**
	 * Shows the logistics action, which opens OrderDetailActivity for the order at position, with
	 * a fixed "from" extra.
	 */
	private void bindLogisticsAction(final int position, OrderViewHolder holder) {
		holder.logisticsView.setVisibility(View.VISIBLE);
		holder.logisticsView.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				Bundle data = new Bundle();
				data.putLong("order_id", OrderListAdapter.this.getItem(position).getOrderId());
				data.putString("from", "物流");
				Intent intent = new Intent(OrderListAdapter.this.getContext(), OrderDetailActivity.class);
				intent.putExtras(data);
				OrderListAdapter.this.getContext().startActivity(intent);
			}
		});
	}

	/**
	 * Confirms receipt in two steps: a tap shows a ConfirmDialog with this object as its listener,
	 * and onConfirm sends the receive request for the order at position.
	 */
	final class ReceiptConfirmListener implements View.OnClickListener, ConfirmDialog.ConfirmListener {

		private int position;
		private ConfirmDialog dialog;

		public ReceiptConfirmListener(int position) {
			this.position = position;
		}

		@Override
		public final void onClick(View v) {
			Analytics.onEventWithParam("order_detail", "1", "confirm_receipt");
			dialog = new ConfirmDialog(OrderListAdapter.this.getContext(), R.style.CustomDialog, this, "请确认是否已经收到货物？");
			dialog.show();
		}

		@Override
		public final void onConfirm() {
			String url = UrlBuilder.receiveOrderUrl(OrderListAdapter.this.getItem(position).getOrderId());
			new StringRequestTaskBeta(url, new NetworkTask.TaskCallback() {
				@Override
				public final void onResult(Object response) {
					String responseText = (String) response;
					// The dialog stays open until the server answers, and it is closed whatever
					// the outcome.
					dialog.dismiss();
					ResponseStatus status = ResponseParser.parseStatus(responseText);
					if (status.isSucceed()) {
						// Success changes only the local order. The redraw then runs getView,
						// which shows the comment action for the new status.
						OrderListAdapter.this.getItem(position).setStatus("已收货");
						OrderListAdapter.this.notifyDataSetChanged();
					} else {
						ToastUtils.showMessage(status.getMessage());
					}
				}
			}).execute();
		}

		@Override
		public final void onCancel() {
			this.dialog.dismiss();
		}
	}

	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that creates the adapter.
	 */
	Handler handler = new Handler() {
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bundle data = (Bundle) msg.obj;
				// The amount is stored as an int and widened to long for OrderInfo; ORDER_TYPE 1
				// separates this path from the direct payment button.
				long amount = data.getInt("amount");
				long orderId = data.getLong("orderId");
				Intent intent = new Intent(OrderListAdapter.this.getContext(), OrderPayActivity.class);
				intent.putExtra("ORDER_INFO", new OrderInfo(amount, "" + orderId));
				intent.putExtra("ORDER_TYPE", 1);
				OrderListAdapter.this.getContext().startActivity(intent);
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Caches the row's views so a recycled row skips the findViewById lookups.
	 */
	final class OrderViewHolder {
		ListViewForScrollView goodsList;
		TextView commentView;
		TextView statusView;
		TextView timeView;
		TextView priceView;
		TextView logisticsView;
	}

}
