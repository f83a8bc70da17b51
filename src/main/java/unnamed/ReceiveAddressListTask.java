/*
 * Downloads the user's receive addresses from a caller-supplied URL and maps each JSON entry,
 * field by field, into a ReceiveAddressInfo. The entries are wrapped in a ReceiveAddressList for
 * the callback. Fields are read with opt getters, so absent ones become 0, false or an empty
 * string instead of failing.
 */
package unnamed;

import com.youdao.huihui.deals.data.ReceiveAddressInfo;
import com.youdao.huihui.deals.data.ReceiveAddressList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReceiveAddressListTask extends
		NetworkTask<Void, ReceiveAddressList> {

	private final String url;

	public ReceiveAddressListTask(String url,
			TaskCallback<ReceiveAddressList> callback) {
		super(callback);
		this.url = url;
	}

	/**
	 * Returns null for a missing or empty data array. It also returns null when getJSONObject
	 * throws for an element that is not an object, and any partly built list is discarded in that
	 * case.
	 */
	private ReceiveAddressList parseAddressList() {
		String result = HttpClientUtils.getRequestText(url);
		Logger.debug("GetReceiveAddressListTask json: " + result);
		JSONArray jsonAddressList = ResponseParser.parseDataArray(result);
		ReceiveAddressList receiveAddressList = null;
		if (jsonAddressList != null && jsonAddressList.length() != 0) {
			List<ReceiveAddressInfo> addressList = new ArrayList<ReceiveAddressInfo>();
			try {
				for (int i = 0; i < jsonAddressList.length(); i++) {
					JSONObject addressObj = jsonAddressList.getJSONObject(i);
					long id = addressObj.optLong("id");
					int userId = addressObj.optInt("user_id");
					int level1 = addressObj.optInt("level1");
					int level2 = addressObj.optInt("level2");
					int level3 = addressObj.optInt("level3");
					String level1Name = addressObj.optString("level1_name");
					String level2Name = addressObj.optString("level2_name");
					String level3Name = addressObj.optString("level3_name");
					String address = addressObj.optString("address");

					Logger.debug("zhangsan,", " address = " + address);
					String code = addressObj.optString("code");
					String name = addressObj.optString("name");
					String phone = addressObj.optString("phone");
					int cardId = addressObj.optInt("card_id");
					String cardNum = addressObj.optString("card_num");
					boolean cardUploaded = addressObj
							.optBoolean("card_uploaded");

					// The image fields are read as longs, so a non-numeric value becomes 0.
					long frontImage = addressObj.optLong("front_image");
					long backImage = addressObj.optLong("back_image");
					long createTime = addressObj.optLong("create_time");
					long displayOrder = addressObj.optLong("display_order");
					boolean defaultAddress = addressObj
							.optBoolean("default_address");
					boolean display = addressObj.optBoolean("display");
					// The argument order differs from the read order: defaultAddress and display
					// come before createTime and displayOrder, matching the constructor's
					// parameter list.
					ReceiveAddressInfo erceAddressInfo = new ReceiveAddressInfo(
							id, userId, level1, level2, level3, level1Name,
							level2Name, level3Name, address, code, name, phone,
							cardId, cardNum, cardUploaded, frontImage,
							backImage, defaultAddress, display, createTime,
							displayOrder);
					addressList.add(erceAddressInfo);
				}
				// This is built only after every element has parsed, so receiveAddressList stays
				// null if the loop throws.
				receiveAddressList = new ReceiveAddressList(addressList);
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.error("json: " + result);
			}
		}
		return receiveAddressList;
	}

	@Override
	protected ReceiveAddressList doInBackground(Void... argObjects) {
		return parseAddressList();
	}
}
