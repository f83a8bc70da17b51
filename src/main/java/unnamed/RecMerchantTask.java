/*
 * Fetches merchant recommendations and builds one RecMerchant from two sections of the response
 * data object, hots and dmail. Each section supplies a description, a URL and a list of banners
 * parsed one by one by DealsJsonParser.parseBanner, and hots also has a separate left banner. If
 * there is no data object, or either section or its list is missing, the result is null.
 */
package unnamed;

import com.youdao.huihui.deals.data.RecMerchant;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取商家推荐数据
 */
public final class RecMerchantTask extends NetworkTask {

    /**
     * Raw TaskCallback, so the compiler does not check that it expects a RecMerchant.
     */
    public RecMerchantTask(TaskCallback callback) {
        super(callback);
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return fetchRecMerchant();
    }

    /**
     * 获取商家推荐(Header)
     */
    private static RecMerchant fetchRecMerchant() {
        String json = HttpClientUtils.getRequestText(AppConstants.baseUrl + "/app/abroad/recmerchant");
        JSONObject responseObject = ResponseParser.parseDataObject(json);
        if (responseObject == null) {
            return null;
        }

        try {
            // optJSONObject returns null for a missing key, so a missing hots section fails on the
            // next line and ends in the catch.
            JSONObject hotsObj = responseObject.optJSONObject("hots");
            String hotsDesc = hotsObj.optString("desc");
            String hotsUrl = hotsObj.optString("url");
            BannerLink hotsLeft = DealsJsonParser.parseBanner(hotsObj.optJSONObject("left"));
            List<BannerLink> hotsList = new LinkedList<BannerLink>();

            JSONArray hotsArray = hotsObj.optJSONArray("list");
            for (int i = 0; i < hotsArray.length(); i++) {
                JSONObject bannerDict = hotsArray.getJSONObject(i);
                BannerLink banner = DealsJsonParser.parseBanner(bannerDict);
                hotsList.add(banner);
            }

            // Same layout as hots, except that there is no left banner.
            JSONObject dmaliObj = responseObject.optJSONObject("dmail");
            String dmailDesc = dmaliObj.optString("desc");
            String dmailUrl = dmaliObj.optString("url");
            List<BannerLink> dmailList = new LinkedList<BannerLink>();

            JSONArray dmailArray = dmaliObj.optJSONArray("list");
            for (int i = 0; i < dmailArray.length(); i++) {
                JSONObject bannerDict = dmailArray.getJSONObject(i);
                BannerLink banner = DealsJsonParser.parseBanner(bannerDict);
                dmailList.add(banner);
            }
            // Built only after both sections parse, so a failure in dmail discards hots as well.
            return new RecMerchant(hotsDesc, hotsUrl, hotsLeft, hotsList, dmailDesc, dmailUrl, dmailList);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
