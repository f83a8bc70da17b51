/*
 * Loads one level of district choices from a URL and splits each {text, val} entry into two
 * parallel lists, so index i of the names matches index i of the ids. The callback gets null when
 * the data array is missing or empty.
 */
package unnamed;

import com.youdao.huihui.deals.data.ReceiveDistrictList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReceiveDistrictTask extends
		NetworkTask<Void, ReceiveDistrictList> {

	private String url;

	public ReceiveDistrictTask(String url,
			TaskCallback<ReceiveDistrictList> callback) {
		super(callback);
		this.url = url;
	}

	@Override
	protected ReceiveDistrictList doInBackground(Void... params) {
		Logger.debug("GetReceiveDistrictTask url: " + url);
		String result = HttpClientUtils.getRequestText(url);
		Logger.debug("GetReceiveDistrictTask result: " + result);
		JSONArray jsonCityArr = ResponseParser.parseDataArray(result);
		if (jsonCityArr != null) {
			ArrayList<String> cityList = new ArrayList<String>();
			ArrayList<Integer> cityIdList = new ArrayList<Integer>();
			if (jsonCityArr == null || jsonCityArr.length() == 0) {
				return null;
			}
			for (int i = 0; i < jsonCityArr.length(); i++) {
				JSONObject obj = jsonCityArr.optJSONObject(i);
				String text = obj.optString("text");
				// optInt turns a missing val into 0 and optString turns a missing text into an
				// empty string, so both lists always grow together and stay the same length.
				Integer val = obj.optInt("val");
				cityList.add(text);
				cityIdList.add(val);
			}
			ReceiveDistrictList cityArray = new ReceiveDistrictList(cityList,
					cityIdList);
			return cityArray;
		}
		return null;
	}
}
