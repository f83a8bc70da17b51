/*
 * Fetches the suggested-shop list, caches it in shared preferences as JSON, and reports success as
 * a Boolean through the callback. Each entry keeps its name, url and is_global, and missing values
 * become empty strings or false. A missing data array, or any element that is not an object,
 * returns false and leaves the stored list untouched.
 */
package unnamed;

import com.youdao.huihui.deals.data.SuggestShop;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SuggestShopTask extends NetworkTask<Void, Boolean> {

	private Boolean fetchSuggestShops() {

		String result = HttpClientUtils.getRequestText(AppConstants.baseUrl
				+ "/suggest_shop/list.json");
		JSONArray jsonData = ResponseParser.parseDataArray(result);
		if (jsonData == null) {
			return false;
		} else {
			List<SuggestShop> shopList = new LinkedList<SuggestShop>();
			try {
				for (int i = 0; i < jsonData.length(); i++) {
					JSONObject jsonSuggestShop = jsonData.getJSONObject(i);
					String name = jsonSuggestShop.optString("name");
					String url = jsonSuggestShop.optString("url");
					Boolean isGlobal = jsonSuggestShop.optBoolean("is_global");
					SuggestShop shop = new SuggestShop(name, url, isGlobal);
					shopList.add(shop);
				}
				SharedPrefsHelper.putJson("pref_suggest_shop", "shop_list",
						shopList);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("json: " + result);
				return false;
			}
		}
	}

	public SuggestShopTask(TaskCallback<Boolean> callback) {
		super(callback);
	}

	@Override
	protected Boolean doInBackground(Void... argObjects) {
		return fetchSuggestShops();
	}
}
