/*
 * Downloads the hot-suggestion list, stores it in shared preferences as JSON, and reports success
 * as a Boolean. The callback gets false when the response has no data array or when any element
 * fails to parse, and nothing is stored in either case. True means the preference was written.
 */
package unnamed;

import com.youdao.huihui.deals.data.HotSuggest;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HotSuggestTask extends NetworkTask<Void, Boolean> {

	private Boolean fetchHotSuggests() {
		String result = HttpClientUtils.getRequestText(AppConstants.baseUrl
				+ "/hot_suggest/list.json");
		JSONArray jsonData = ResponseParser.parseDataArray(result);
		if (jsonData == null) {
			return false;
		} else {
			List<HotSuggest> hotSuggests = new LinkedList<HotSuggest>();
			try {
				for (int i = 0; i < jsonData.length(); i++) {
					JSONObject obj = jsonData.getJSONObject(i);
					// optString turns a missing name into an empty string, so entries without a
					// name are still stored.
					String name = obj.optString("name");
					hotSuggests.add(new HotSuggest(name));
				}
				SharedPrefsHelper.putJson("pref_hot_suggest",
						"hot_suggest_list", hotSuggests);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("json: " + result);
				return false;
			}
		}

	}

	public HotSuggestTask(TaskCallback<Boolean> callback) {
		super(callback);
	}

	@Override
	protected Boolean doInBackground(Void... argObjects) {
		return fetchHotSuggests();
	}
}
