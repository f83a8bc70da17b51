/*
 * Fetches a global-deal detail with a GET and builds a WntItemDetail from the response data
 * object. The shared deal fields come from DealsJsonParser.parseWntItem. Plain strings, the brand
 * and country sections, images, the extra-info map and the choice list are then read from the same
 * object. All of these are passed to the WntItemDetail constructor, and any exception during this
 * assembly is printed and yields null.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取全球惠详细信息
 */
public final class NtDetailTask extends NetworkTask {
    private final String url;

    public NtDetailTask(String url, TaskCallback<WntItemDetail> callback) {
        super(callback);
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return fetchDetail();
    }

    private WntItemDetail fetchDetail() {
        final String json = HttpClientUtils.getRequestText(url);
        JSONObject responseObject = ResponseParser.parseDataObject(json);
        if (responseObject == null) {
            return null;
        }
        try {
            DealItem dealItem = DealsJsonParser.parseWntItem(responseObject);
            String tag = responseObject.optString("tag");
            String description = responseObject.optString("description");
            String description2 = responseObject.optString("description2");
            String shop = responseObject.optString("shop");

            // optJSONObject gives null for a missing brandIntr or country key, and that null is
            // passed to the parser helper as is.
            BrandIntro brandIntro = DealsJsonParser.parseBrandIntro(responseObject.optJSONObject("brandIntr"));
            CountryInfo countryInfo = DealsJsonParser.parseGlobalCountryInfo(responseObject.optJSONObject("country"));

            String originUrl = responseObject.optString("originUrl");
            String orderSucceedPercent = responseObject.optString("orderSucceedPercent");

            List<String> images = DealsJsonParser.parseWntImages(responseObject);

            Map<String, List<String>> map = DealsJsonParser.parseWntMap(responseObject);
            List<ChoiceItem> skuItems = DealsJsonParser.parseWntChoiceList(responseObject);

            // Arguments are positional: images fills the tags parameter and tag fills category, so
            // reordering either side changes what each field holds.
            WntItemDetail detail = new WntItemDetail(dealItem, images, tag, description, description2, shop, brandIntro, countryInfo, map,
                    skuItems, originUrl, orderSucceedPercent);
            Logger.error("@@@", detail);
            return detail;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
