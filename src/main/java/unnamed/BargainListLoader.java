/*
 * Builds one HuiBargain per element of the JSON array that the base loader supplies. Each bargain
 * carries its nested image items and its merchant name. If no array is available the result is
 * null. Any exception during parsing also gives null rather than a partial list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.youdao.huihui.deals.data.HuiBargain;
import com.youdao.huihui.deals.data.ImageItems;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HuiBargain 列表加载器
 * 
 */
public final class BargainListLoader extends ApiLoader {

    public BargainListLoader(Context context, Bundle arg) {
        super(context, arg);
    }

    @Override
    public final Object loadInBackground() {
        // The returned Object is either a List<HuiBargain> or null, so callers cast it and check
        // for null.
        return parseBargains();
    }

    /**
     * 解析 HuiBargain 列表
     * 
     */
    private List<HuiBargain> parseBargains() {
        JSONArray array = getJsonArray();
        if (array == null) {
            return null;
        }

        List<HuiBargain> bargainList = new LinkedList<HuiBargain>();
        try {
            JSONObject jsonObject;
            for (int i = 0; i < array.length(); i++) {
                jsonObject = array.getJSONObject(i);

                // optString returns an empty string for an absent key, so missing fields become ""
                // instead of throwing.
                String title = jsonObject.optString("product");
                String price = jsonObject.optString("price");
                String comment_user = jsonObject.optString("comment_user");
                String comment = jsonObject.optString("comment_detail");
                String image_url = jsonObject.optString("image_url");
                String goToUrl = jsonObject.optString("purchase_url");

                String mDescriptions = jsonObject.optString("items");
                // The "items" value is read back as text and wrapped as
                // {"status":"succ","data":...}, so ResponseParser.parseDataArray can extract the
                // array through the normal response path. When "items" is absent the wrapped text
                // has nothing after "data":, and the null check below covers a null result.
                JSONArray mArray = ResponseParser.parseDataArray("{\"status\":\"succ\",\"data\":" + mDescriptions + "}");
                List<ImageItems> itemsLists = new LinkedList<ImageItems>();
                if (mArray != null) {
                    for (int i1 = 0; i1 < mArray.length(); i1++) {

                        JSONObject oj = mArray.getJSONObject(i1);
                        String ItemImgUrls = oj.optString("image_url");
                        String itemTitles = oj.optString("title");
                        itemsLists.add(new ImageItems(ItemImgUrls, itemTitles));
                    }
                }
                String merchant = "";
                // isNull is true both for an absent key and for a JSON null, so merchant stays ""
                // in either case. A merchant value that is present but not an object makes
                // getJSONObject throw, which nulls the whole list.
                if (!jsonObject.isNull("merchant")) {
                    JSONObject merchant_Object = jsonObject.getJSONObject("merchant");
                    merchant = merchant_Object.optString("name");
                }
                HuiBargain huiBargain = new HuiBargain(title, price, comment_user, comment, merchant, image_url, goToUrl, itemsLists);
                bargainList.add(huiBargain);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Bargains already parsed before the failing element are discarded.
            return null;
        }
        return bargainList;

    }
}
