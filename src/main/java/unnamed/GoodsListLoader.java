/*
 * Parses the base loader's JSON array into HuiGoodsList entries, one per element. Titles have
 * their channel prefix stripped, and only the first category is kept. The author, merchant and
 * image items are parsed by DealsJsonParser from the same element object. A missing array or any
 * exception during parsing returns null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.youdao.huihui.deals.data.HuiGoodsList;
import com.youdao.huihui.deals.data.HuiMerchant;
import com.youdao.huihui.deals.data.ImageItems;
import com.youdao.huihui.deals.data.User;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品列表
 * 
 */
public final class GoodsListLoader extends ApiLoader {

    public GoodsListLoader(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public final Object loadInBackground() {
        return parseGoodsList();
    }

    /**
     * 商品列表
     * 
     */
    private List<HuiGoodsList> parseGoodsList() {
        JSONArray array = getJsonArray();
        if (array == null) {
            return null;
        }

        List<HuiGoodsList> netGoodLists = new LinkedList<HuiGoodsList>();
        try {
            JSONObject jsonObject;
            for (int i = 0; i < array.length(); i++) {
                jsonObject = array.getJSONObject(i);

                long itemId = jsonObject.optLong("id");
                String ratio = jsonObject.optString("ratio");
                // The stored title is the result of StringUtils.stripChannelPrefix; the raw title
                // is not kept.
                String title = StringUtils.stripChannelPrefix(jsonObject.optString("title"));
                String category = jsonObject.optString("sub_title");
                String summary = jsonObject.optString("summary");
                String type = jsonObject.optString("type");
                String detailsUpUrl = jsonObject.optString("image_url");
                String editorTagImageUrl = jsonObject.optString("editor_tag_image_url");
                String price = jsonObject.optString("price");
                String channel = jsonObject.optString("channel");
                String pubTime = jsonObject.optString("pub_time");
                String end_time = jsonObject.optString("end_time");
                // 有限取第一个归类
                JSONArray categories = jsonObject.optJSONArray("categories");
                String category_type = categories != null ? categories.optString(0) : "";

                int supports_count = jsonObject.optInt("supports_count");
                int oppositions_count = jsonObject.optInt("oppositions_count");
                int browses_count = jsonObject.optInt("browses_count");
                int comments_count = jsonObject.optInt("comments_count");
                int shares_count = jsonObject.optInt("shares_count");
                // optLong returns a primitive, which is boxed here and unboxed again by longValue
                // below; an absent key gives 0.
                Long merchantId = jsonObject.optLong("content_id");
                // These helpers receive the whole item object, not a sub-object, so they read
                // their keys from the item itself.
                User huiuser = DealsJsonParser.parseUser(jsonObject);
                HuiMerchant huiMerchant = DealsJsonParser.parseMerchant(jsonObject);
                List<ImageItems> itemsLists = DealsJsonParser.parseImageItems(jsonObject);

                // category holds the "sub_title" text, while category_type holds the first
                // "categories" entry; the two are separate constructor arguments.
                HuiGoodsList mGoodsList = new HuiGoodsList(itemId, ratio, title, category, type, summary, detailsUpUrl,
                        editorTagImageUrl, price, channel, category_type, pubTime, end_time, supports_count, oppositions_count, browses_count,
                        comments_count, shares_count, merchantId.longValue(), huiuser, huiMerchant, itemsLists);
                netGoodLists.add(mGoodsList);
            }
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }

        return netGoodLists;
    }
}
