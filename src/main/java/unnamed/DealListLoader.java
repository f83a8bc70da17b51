/*
 * Parses the base loader's JSON array into HuiDeal objects, one per element. Each deal gets its
 * merchant name, its "baicai_imgs" image list and its publish and end times converted to long
 * values. A missing array returns null. Any exception while parsing also returns null, discarding
 * the deals already built.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.youdao.huihui.deals.data.HuiDeal;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 折扣列表
 * 
 */
public final class DealListLoader extends ApiLoader {

    public DealListLoader(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public final Object loadInBackground() {
        return parseDeals();
    }

    /**
     * 折扣列表
     * 
     */
    private List<HuiDeal> parseDeals() {
        JSONArray array = getJsonArray();
        if (array == null) {
            return null;
        }

        List<HuiDeal> netHaitaoBelles = new LinkedList<HuiDeal>();
        try {
            JSONObject jsonObject;
            for (int i = 0; i < array.length(); i++) {
                jsonObject = array.getJSONObject(i);
                // Counts and ids use optInt/optLong, so absent or non-numeric values become 0.
                int comments_count = jsonObject.optInt("comments_count");
                int supports_count = jsonObject.optInt("supports_count");

                long itemId = jsonObject.optLong("id");
                String pubTime = jsonObject.optString("pub_time");
                String end_time = jsonObject.optString("end_time");
                String title = jsonObject.optString("title");
                String category = jsonObject.optString("sub_title");
                String price = jsonObject.optString("price");
                String detailsUpUrl = jsonObject.optString("image_url");
                String channel = jsonObject.optString("channel");
                String type = jsonObject.optString("type");
                // The merchant id comes from "content_id" on the item itself, not from the nested
                // merchant object.
                long merchantId = jsonObject.optLong("content_id");
                String merchant = "";
                // Both an absent merchant and a JSON null leave the name as "". A non-object value
                // makes getJSONObject throw and nulls the whole result.
                if (!jsonObject.isNull("merchant")) {
                    JSONObject merchant_Object = jsonObject.getJSONObject("merchant");
                    merchant = merchant_Object.optString("name");
                }

                // The capacity of 10 is only an initial size; more images simply grow the list.
                List<String> listString = new ArrayList<String>(10);
                if (!jsonObject.isNull("baicai_imgs")) {
                    JSONArray array2 = jsonObject.getJSONArray("baicai_imgs");
                    for (int j = 0; j < array2.length(); j++) {
                        // toString on each element stores strings unchanged and stores any
                        // non-string element as its JSON text.
                        listString.add(array2.get(j).toString());
                    }
                }
                // Only the converted long timestamps reach HuiDeal; the original date strings are
                // dropped.
                long pubTimeStamp = DateUtils.parseEnglishDate(pubTime);
                long endTimeStamp = DateUtils.parseEnglishDate(end_time);
                HuiDeal netHaitaoBelle = new HuiDeal(comments_count, supports_count, itemId, pubTimeStamp, endTimeStamp, title, category, merchant,
                        price, detailsUpUrl, channel, type, listString, merchantId);
                netHaitaoBelles.add(netHaitaoBelle);
            }
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }

        return netHaitaoBelles;
    }
}
