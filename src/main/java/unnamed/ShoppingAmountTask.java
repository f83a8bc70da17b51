/*
 * Fetches an order-amount summary and flattens it into a string map for the callback. When a data
 * object is present, ten keys are copied verbatim with optString, so missing fields map to empty
 * strings. Otherwise the map holds only "msg", set to the message from the parsed status.
 */
package unnamed;

import com.youdao.huihui.deals.data.ResponseStatus;

import java.util.HashMap;

import org.json.JSONObject;

public final class ShoppingAmountTask extends NetworkTask<Void, HashMap<String, String>> {
	private String url;
	
	public ShoppingAmountTask(String url, TaskCallback<HashMap<String, String>> callback) {
		super(callback);
		this.url = url;
	}
	
	@Override
	protected HashMap<String, String> doInBackground(Void... argObjects) {
		String result = HttpClientUtils.getRequestText(url);
		Logger.debug("GetShoppingAmountTask json = " + result);
		
		JSONObject jsonData = ResponseParser.parseDataObject(result);
		
		// The same map is returned on both paths and is never null. Callers tell the outcomes
		// apart by whether "msg" or "total" is present.
		HashMap<String, String> data = new HashMap<String, String>();
		
		if (jsonData != null) {
			data.put("orderable",jsonData.optString("orderable"));
			data.put("message",jsonData.optString("message"));
			data.put("total",jsonData.optString("total"));
			data.put("local_shipping",jsonData.optString("local_shipping"));
			data.put("global_shipping",jsonData.optString("global_shipping"));
			data.put("weight",jsonData.optString("weight"));
			data.put("goods_price",jsonData.optString("goods_price"));
			data.put("tax",jsonData.optString("tax"));
			data.put("localShippingPromotion",jsonData.optString("localShippingPromotion"));
			data.put("coudanUrl",jsonData.optString("coudanUrl"));
		} else {
			ResponseStatus jsonObject = ResponseParser.parseStatus(result);
			data.put("msg", jsonObject.getMessage());
		}
		return data;
	}

}
