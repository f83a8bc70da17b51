/*
 * Lets the user pick one coupon from a list passed in the activity's intent, or check a typed code
 * with the server. The choice goes back to the caller as activity-result extras coupon_title,
 * coupon_price and coupon_code. onResume looks up the views in the activity and binds the list
 * with single-selection toggling; the action bar's left button calls finishWithSelection. The
 * submit button starts a CouponCheckTask that posts the code together with a goods list built from
 * the intent's SHOPPING_CHART_LIST; checkCallback then sets the result and finishes. onDestroy
 * cancels a check still running.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiCoupon;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.data.ShoppingGoodsInfo;
import com.youdao.huihui.deals.widget.CustomActionBar;
import com.youdao.huihui.deals.widget.ListViewForScrollViewClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 优惠券
 */
public final class CouponSelectFragment extends Fragment {
	private CustomActionBar actionBar;
	private RelativeLayout verifyLayout;
	private ListViewForScrollViewClick listView;
	private ScrollView scrollView;
	private EditText codeInput;
	private Button submitButton;
	private AsyncTask<Void, Void, String> checkTask;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Only inflates the layout; the views are looked up through the activity in onResume,
		// after this view is attached.
		View rootView = inflater.inflate(R.layout.activity_coupon, container,
				false);
		return rootView;
	}

	@Override
	public final void onResume() {

		super.onResume();

		actionBar = (CustomActionBar) getActivity()
				.findViewById(R.id.title);
		actionBar.setTitle("使用优惠券");
		scrollView = (ScrollView) getActivity()
				.findViewById(R.id.coupon_list_not_empty);
		verifyLayout = (RelativeLayout) getActivity()
				.findViewById(R.id.coupon_verity_layout);
		codeInput = (EditText) getActivity().findViewById(
				R.id.edit_text_coupon);
		submitButton = (Button) getActivity().findViewById(
				R.id.btn_coupon);
		listView = (ListViewForScrollViewClick) getActivity()
				.findViewById(R.id.coupon_list);
		submitButton.setOnClickListener(this.submitClickListener);
		actionBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithSelection();
			}
		});
		// A null extra skips list setup, so the back button then finishes without setting a
		// result.
		coupons = (ArrayList<HuiCoupon>) getActivity().getIntent()
				.getSerializableExtra("SHOPPING_COUPON_LIST");
		if (coupons != null) {
			Logger.error("mCouponList size:" + coupons.size());
			listView.setVisibility(View.VISIBLE);
			adapter = new CouponAdapter(getActivity(), coupons);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Keeps at most one coupon selected. Tapping an unselected available coupon
					// clears every coupon and selects that one; tapping the selected one deselects
					// it. For example, with A selected, tapping B leaves only B selected.
					HuiCoupon c = coupons.get(position);
					if (c.isAvailable()) {
						if (!c.isSelected()) {
							for (HuiCoupon coupon : coupons) {
								coupon.setSelected(false);
							}
							c.setSelected(true);
						} else {
							c.setSelected(false);
						}
					} else {
						ToastUtils.showMessage("该购物券不可用");
					}
					adapter.notifyDataSetChanged();
				}

			});
		}
	}

	@Override
	public final void onDestroy() {
		// A check still running when the screen closes would answer a fragment without an activity.
		AndroidUtils.cancelTask(checkTask);
		super.onDestroy();
	}

	/**
	 * Shared by the item listener, which changes selection flags in place, and by
	 * finishWithSelection, which reads them.
	 */
	ArrayList<HuiCoupon> coupons;

	private View.OnClickListener submitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AndroidUtils.clearEditFocus(codeInput);
			if (TextUtils.isEmpty(codeInput.getText())) {
				ToastUtils.showMessage("输入不能为空");
			} else {
				checkTask = new CouponCheckTask(AppConstants.baseUrl
						+ "/app_global/check_code.json", checkCallback)
						.execute();

			}
		}
	};

	/**
	 * Runs the POST in the background and passes the raw response string to the callback given to
	 * NetworkTask.
	 */
	public final class CouponCheckTask extends NetworkTask<Void, String> {

		private String checkUrl;

		public CouponCheckTask(String checkUrl, TaskCallback<String> callback) {
			super(callback);
			this.checkUrl = checkUrl;
		}

		@Override
		protected final String doInBackground(Void... params) {
			return HttpClientUtils.postRequest(checkUrl, buildParams());
		}

	}

	private NetworkTask.TaskCallback<String> checkCallback = new NetworkTask.TaskCallback<String>() {
		@Override
		public void onResult(String result) {
			// On a failed status it shows the server message, sets RESULT_CANCELED and stays open
			// so another code can be tried.
			ResponseStatus status = ResponseParser.parseStatus(result);
			if (status.isSucceed()) {
				try {
					JSONObject data = ResponseParser.parseDataObject(result);
					Intent intent = getActivity().getIntent();
					String title = data.optString("title");
					// An empty or absent title falls back to "优惠券".
					if (title == null || title.equals("")) {
						title = "优惠券";
					}
					Bundle b = new Bundle();
					b.putString("coupon_title", title);
					// discount arrives as a string and is parsed to an int. A non-numeric value
					// throws, the catch prints it, no result is set, yet the activity still
					// finishes.
					b.putInt("coupon_price", Integer.valueOf(data
							.optString("discount")));
					b.putString("coupon_code", codeInput.getText().toString());
					intent.putExtras(b);
					getActivity().setResult(getActivity().RESULT_OK, intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				getActivity().finish();
			} else {
				ToastUtils.showMessage(status.getMessage());
				getActivity().setResult(getActivity().RESULT_CANCELED);
			}
		}
	};

	ArrayAdapter<HuiCoupon> adapter;

	/**
	 * Returns the first selected coupon's title, discount and code. RESULT_OK is set even when
	 * nothing is selected, in which case the intent carries no coupon extras.
	 */
	public final void finishWithSelection() {
		if (coupons != null) {
			Intent intent = getActivity().getIntent();
			for (HuiCoupon c : coupons) {
				if (c.isSelected()) {
					Bundle bundle = new Bundle();
					bundle.putString("coupon_title", c.getTitle());
					bundle.putInt("coupon_price", c.getDiscount());
					bundle.putString("coupon_code", c.getCode());
					intent.putExtras(bundle);
					break;
				}
			}
			getActivity().setResult(getActivity().RESULT_OK, intent);
			getActivity().finish();
		} else {
			getActivity().finish();
		}
	}

	/**
	 * Sends goods_list and code; if building them throws, null is returned instead of a map.
	 */
	private Map<String, String> buildParams() {
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("goods_list", buildGoodsList());
			map.put("code", codeInput.getText().toString());
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	@SuppressWarnings("unchecked")
	private String buildGoodsList()
	{
		// Pairs each item's goods id and count with "_" and joins the pairs with commas. For
		// example, goods 12×2 and 7×1 give "12_2,7_1", and an empty list gives "".
		List<ShoppingGoodsInfo> totalList = (List<ShoppingGoodsInfo>) getActivity().getIntent().getSerializableExtra(
				"SHOPPING_CHART_LIST");
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < totalList.size(); i++)
		{
			buf.append(totalList.get(i).getGoodsId() + "_" + totalList.get(i).getCount());
			if (i != totalList.size() - 1)
			{
				buf.append(",");
			}
		}
		return buf.toString();
	}
}
