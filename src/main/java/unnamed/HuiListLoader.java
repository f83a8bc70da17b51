/*
 * Parses the base loader's JSON array into HuiListMain entries and groups them into lists for
 * display. Elements whose type matches the all-buy constant become HuiAllBuy; every other type
 * becomes a HuiGoodsList. A merge flag decides whether the next element joins the current group or
 * starts a new one. The flag flips on each all-buy entry and each inactive deal. Any exception
 * while parsing returns null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.youdao.huihui.deals.data.HuiAllBuy;
import com.youdao.huihui.deals.data.HuiGoodsList;
import com.youdao.huihui.deals.data.HuiListMain;
import com.youdao.huihui.deals.data.HuiMerchant;
import com.youdao.huihui.deals.data.ImageItems;
import com.youdao.huihui.deals.data.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主列表加载器
 * 
 */
public final class HuiListLoader extends ApiLoader {

    public HuiListLoader(Context context, Bundle bundle) {
        super(context, bundle);
        // The context is also kept in this class's own private field, which is separate from
        // anything the superclass stores.
        this.context = context;
    }

    private Context context;

    @Override
    public final Object loadInBackground() {
        return parseHuiList();
    }

    /**
     * 解析主列表，并分组
     * 
     */
    private List<List<HuiListMain>> parseHuiList() {
        JSONArray array = getJsonArray();
        if (array == null) {
            return null;
        }

        // This initial list is replaced on the first pass because isMerge starts false.
        List<HuiListMain> huiListMains = new ArrayList<HuiListMain>();
        List<List<HuiListMain>> huiListLists = new ArrayList<List<HuiListMain>>();
        try {
            JSONObject jsonObject;
            // When false, the next element starts a fresh group; when true, it is appended to the
            // current group.
            boolean isMerge = false;
            Logger.debug("@@@", "请求data size:" + array.length());
            for (int i = 0; i < array.length(); i++) {
                if(!isMerge){
                    huiListMains = new ArrayList<HuiListMain>();
                }
                jsonObject = array.getJSONObject(i);

                HuiListMain huiListMain;
                String type = jsonObject.optString("type");
                if (type.equals(HuiListMain.TYPE_STR_ALL_BUY)) {
                    String title = StringUtils.stripChannelPrefix(jsonObject.optString("title"));
                    String moreInfo = jsonObject.optString("url");
                    String tagImgUrl = jsonObject.optString("image_url");
                    String editorTagImgUrl = jsonObject.optString("editor_tag_image_url");
                    String editorTagDesc = jsonObject.optString("comment");
                    Logger.debug("HuiAbroadListLoader comment = " + editorTagDesc);
                    boolean isBestSeller = jsonObject.optBoolean("bestSeller");
                    String price = jsonObject.optString("price");
                    String priceUnit = jsonObject.optString("priceUnit");
                    String priceSign = jsonObject.optString("priceSign");
                    String priceName = jsonObject.optString("priceName");
                    String totalPrice = jsonObject.optString("totalPrice");
                    String pubTime = jsonObject.optString("pub_time");
                    String endTime = jsonObject.optString("end_time");

                    HuiMerchant huiMerchant = DealsJsonParser.parseMerchant(jsonObject);
                    // The last two constructor arguments are fixed at 0 and "" for every all-buy
                    // entry parsed here.
                    huiListMain = new HuiListMain(new HuiAllBuy(type, title, moreInfo, tagImgUrl, editorTagImgUrl, editorTagDesc, isBestSeller,
                            price, priceUnit, priceSign, priceName, totalPrice, pubTime, endTime, huiMerchant, 0, ""));
                } else {
                    String title = jsonObject.optString("title");
                    String summary = jsonObject.optString("summary");
                    String imageUrl = jsonObject.optString("image_url");
                    String editorTagImageUrl = jsonObject.optString("editor_tag_image_url");
                    String price = jsonObject.optString("price");
                    String pubTime = jsonObject.optString("pub_time");
                    String endTime = jsonObject.optString("end_time");

                    long itemId = jsonObject.optLong("id");
                    String ratio = jsonObject.optString("ratio");
                    String subTitle = jsonObject.optString("sub_title");
                    String channel = jsonObject.optString("channel");
                    String category;
                    try {
                        // 有限取第一个归类
                        category = jsonObject.getJSONArray("categories").get(0).toString();
                    } catch (JSONException e) {
                        category = "abroad";
                    }
                    
                    int supports_count = jsonObject.optInt("supports_count");
                    int oppositions_count = jsonObject.optInt("oppositions_count");
                    int browses_count = jsonObject.optInt("browses_count");
                    int comments_count = jsonObject.optInt("comments_count");
                    int shares_count = jsonObject.optInt("shares_count");
                    Long merchantId = jsonObject.optLong("content_id");
                    
                    User author = DealsJsonParser.parseUser(jsonObject);
                    HuiMerchant huiMerchant = DealsJsonParser.parseMerchant(jsonObject);
                    List<ImageItems> itemsLists = DealsJsonParser.parseImageItems(jsonObject);

                    huiListMain = new HuiListMain(new HuiGoodsList(itemId, ratio, title, subTitle, summary, type, imageUrl, editorTagImageUrl, price,
                            channel, category, pubTime, endTime, supports_count, oppositions_count, browses_count, comments_count, shares_count,
                            merchantId.longValue(), author, huiMerchant, itemsLists));
                }
                // The flag flips for entries where isAllBuy() is true, or isDeal() is true and
                // isActive() is false. Example with A (all-buy), B (inactive deal), C (other): A
                // opens group 1 and sets the flag true. B joins group 1 and flips the flag back to
                // false. C then starts group 2, giving [[A,B],[C]].
                isMerge = ((huiListMain.isAllBuy() || (huiListMain.isDeal() && !huiListMain.isActive()))) ? !isMerge : isMerge;
                huiListMains.add(huiListMain);
                // While merging, the reused group is already in the outer list, so this check
                // stops it being added twice. List.contains compares lists by their contents
                // through equals, not by identity.
                if (!huiListLists.contains(huiListMains)) {
                    huiListLists.add(huiListMains);
                }
            }
            Logger.debug("@@@", "net:" + huiListLists.size());
            // The successful return sits inside the try block, so the null at the end is reached
            // only after an exception.
            return huiListLists;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
