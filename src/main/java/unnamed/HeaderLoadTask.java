/*
 * Loads the banner header for a region and returns an AbroadHeader holding its top and bottom
 * banner lists. fetchHeader builds the URL from the region, reads the response data object, then
 * turns each element of the top and bottom arrays into a BannerLink. A missing data object, or any
 * failure while parsing, gives null rather than a partial header.
 */
package unnamed;

import com.youdao.huihui.deals.data.AbroadHeader;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 调用网络获取Json并解析出头部信息.
 */
public final class HeaderLoadTask extends NetworkTask {
    /**
     * Inserted into the path as given; for example, region us requests /app/us/banners.
     */
    String region;

    public HeaderLoadTask(final TaskCallback<AbroadHeader> callback, final String region) {
        super(callback);
        this.region = region;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return fetchHeader();
    }

    /**
     * 获取数据(Header)
     *
     * @return 头部信息
     */
    private AbroadHeader fetchHeader() {

        String json = HttpClientUtils.getRequestText(AppConstants.baseUrl + "/app/" + region + "/banners");
        JSONObject responseObject = ResponseParser.parseDataObject(json);
        if (responseObject == null) {
            return null;
        }

        try {

            // Both lists are filled in array order. The header is built only after both loops
            // finish, so an error in either loop discards both lists.
            List<BannerLink> topList = new LinkedList<BannerLink>();
            List<BannerLink> bottomList = new LinkedList<BannerLink>();

            // optJSONArray returns null for an absent key, which makes length() throw and sends
            // control to the catch. A header therefore needs both the top and bottom keys.
            JSONArray topArray = responseObject.optJSONArray("top");
            for (int i = 0; i < topArray.length(); i++) {
                JSONObject bannerObject = topArray.getJSONObject(i);

                String imageUrl = bannerObject.optString("imageUrl");
                String title = bannerObject.optString("title");
                String url = bannerObject.optString("url");
                // BannerLink takes title, url and imageUrl in that order, which differs from the
                // order the values are read.
                topList.add(new BannerLink(title, url, imageUrl));
            }
            JSONArray bottomArray = responseObject.optJSONArray("bottom");
            for (int i = 0; i < bottomArray.length(); i++) {
                JSONObject bannerObject = bottomArray.getJSONObject(i);

                String imageUrl = bannerObject.optString("imageUrl");
                String title = bannerObject.optString("title");
                String url = bannerObject.optString("url");
                bottomList.add(new BannerLink(title, url, imageUrl));
            }
            return new AbroadHeader(topList, bottomList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
