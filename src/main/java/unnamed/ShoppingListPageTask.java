/*
 * Fetches one shopping-list topic and builds a HuiShoppingListPage from its header fields, its
 * items and its hot comments. Header fields use opt getters with empty or zero defaults. Items use
 * a nested try, so one bad item is dropped while the rest are kept. The callback gets null when
 * the response has no data object; otherwise a page is built even if the items array is missing.
 */
package unnamed;

import com.youdao.huihui.deals.data.HuiComment;
import com.youdao.huihui.deals.data.HuiShopListItem;
import com.youdao.huihui.deals.data.HuiShoppingListPage;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShoppingListPageTask extends NetworkTask<Void, HuiShoppingListPage> {
    private final String url;

    public ShoppingListPageTask(String url, TaskCallback<HuiShoppingListPage> callback) {
        super(callback);
        this.url = url;
    }

    @Override
    protected HuiShoppingListPage doInBackground(Void... argObjects) {
        return parseShoppingListPage();
    }

    private HuiShoppingListPage parseShoppingListPage() {
        String result = HttpClientUtils.getRequestText(url);
        Logger.error(result);
        JSONObject dataObj = ResponseParser.parseDataObject(result);
        if (dataObj == null)
            return null;
        // pubtime is kept as the raw string, and no date parsing happens here.
        String pubtime = dataObj.optString("pubtime");
        long topicId = dataObj.optLong("id");
        String topicTitle = dataObj.optString("title");
        int commentsNum = dataObj.optInt("comments_num");
        int supportNum = dataObj.optInt("support_num");
        String topicIntro = dataObj.optString("intro");
        String publisher = dataObj.optString("publisher");
        //商品
        List<HuiShopListItem> itemList = new LinkedList<HuiShopListItem>();
        // The outer catch handles a missing or non-array items key, leaving itemList empty while
        // the page is still built.
        try {
            // Items use strict getters, so an item missing any field is skipped and the items
            // after it are still parsed.
            JSONArray shopListArray = dataObj.getJSONArray("items");
            for (int i = 0; i < shopListArray.length(); i++) {
                try {
                // getJSONObject sits inside the inner try, so a non-object entry is skipped just
                // like an item with a missing field.
                JSONObject itemObj = shopListArray.getJSONObject(i);
                int itemId = itemObj.getInt("item_id");
                int listId = itemObj.getInt("list_id");
                String targetUrl = itemObj.getString("url");
                String image = itemObj.getString("img_url");
                String title = itemObj.getString("title");
                String domain = itemObj.getString("domain");
                // The price is read as a string, so whatever format the server sends passes
                // unchanged into the item.
                String price = itemObj.getString("price");
                String intro = itemObj.getString("intro");
                boolean isCollected = itemObj.getBoolean("is_collected");
                int collectNum = itemObj.getInt("collect_num");
                int supportNumber = itemObj.getInt("support_num");
                String cpsUrl = itemObj.getString("cps_url");
                String priceUnit = itemObj.getString("price_unit");
                HuiShopListItem curItem = new HuiShopListItem(itemId, listId, targetUrl, image, title,
                        domain, price, intro, isCollected, collectNum, supportNumber, cpsUrl,priceUnit);
                itemList.add(curItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Hot comments are parsed after the items whether or not the items array parsed.
        List<HuiComment> hotCommentList = DealsJsonParser.parseCommentsByKey(dataObj, "hot_comments");

        HuiShoppingListPage shopListPage = new HuiShoppingListPage(pubtime, topicId, topicTitle,
                commentsNum, supportNum, topicIntro, publisher, itemList, hotCommentList);
        return shopListPage;
    }
}
