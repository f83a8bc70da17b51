/*
 * Fetches an item's detail response and packs it into an ItemList: the base item, related deals
 * from "relatedItems", related articles from "relatedZixun", the collected flag and the share url.
 * doInBackground does the parsing itself, with DealsJsonParser converting each entry. A response
 * without a data object gives null.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取商品对应的相关商品和相关推荐列表
 */
public final class RelatedItemsTask extends NetworkTask {
    private String url;

    @Override
    protected final Object doInBackground(Object[] param) {
        String responseText = HttpClientUtils.getRequestText(url);
        JSONObject jsonObject = ResponseParser.parseDataObject(responseText);
        if (jsonObject != null) {
            BaseItem baseItem = DealsJsonParser.parseBaseItem(jsonObject);
            Boolean isCollect = jsonObject.optBoolean("isCollected");
            JSONArray recommendJsonArray = jsonObject.optJSONArray("relatedItems");
            JSONArray zixunJsonArray = jsonObject.optJSONArray("relatedZixun");

            String shareUrl = jsonObject.optString("shareUrl");
            //相关商品
            ArrayList<PricedDeal> relatedDealList = null;
            if (recommendJsonArray != null && recommendJsonArray.length() != 0) {
                JSONObject recommendJsonObject;

                int sizeToParse = recommendJsonArray.length();
                relatedDealList = new ArrayList<PricedDeal>();
                for (int i = 0; i < sizeToParse; i++) {
                    // optJSONObject returns null for a non-object entry; that null is handed to
                    // the parser, and entries for which the parser returns null are dropped.
                    recommendJsonObject = recommendJsonArray.optJSONObject(i);
                    PricedDeal relatedDeal = DealsJsonParser.parseHaitaoItem(recommendJsonObject);
                    if (relatedDeal != null) {
                        relatedDealList.add(relatedDeal);
                    }
                }
            }
            // Same rules as the related deals: null when absent or empty, and null parse results
            // skipped.
            ArrayList<HuiZixun> relatedHuiZixunList = null;
            if (zixunJsonArray != null && zixunJsonArray.length() != 0) {
                relatedHuiZixunList = new ArrayList<HuiZixun>();
                JSONObject zixunJsonObject;
                int sizeToParse2 = zixunJsonArray.length();
                for (int i = 0; i < sizeToParse2; i++) {
                    zixunJsonObject = zixunJsonArray.optJSONObject(i);
                    HuiZixun huiZixun = DealsJsonParser.parseHuiZixun(zixunJsonObject);
                    if (huiZixun != null) {
                        relatedHuiZixunList.add(huiZixun);
                    }
                }
            }

            return new ItemList(baseItem, relatedDealList, relatedHuiZixunList, isCollect, shareUrl);

        } else {
            return null;
        }
    }


    /**
     * The url comes first here, unlike the constructors of several sibling tasks.
     */
    public RelatedItemsTask(String url, NetworkTask.TaskCallback<ItemList> callback) {
        super(callback);
        this.url = url;
    }

}
