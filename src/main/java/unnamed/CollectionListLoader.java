/*
 * Turns the object from the base loader into HuiCollection2 entries, one per element of its
 * "items" array. The list-level counters total and new_num are copied into every entry. Null is
 * returned only when no data object is available. A parse failure instead returns the entries
 * built so far, which may be an empty list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.youdao.huihui.deals.data.HuiCollection2;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收藏
 * 
 */
public final class CollectionListLoader extends ApiLoader {

    public CollectionListLoader(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public final Object loadInBackground() {
        return parseCollections();
    }

    /**
     * 我的收藏，出错时返回已解析的部分
     * 
     */
    private List<HuiCollection2> parseCollections() {
        JSONObject data = getJsonObject();
        if (data == null) {
            return null;
        }

        List<HuiCollection2> netHaitaoCollects = new LinkedList<HuiCollection2>();
        try {
            // optInt yields 0 when the key is absent or not numeric.
            int total = data.optInt("total");
            int new_num = data.optInt("new_num");
            JSONObject jsonObject;
            JSONArray array;
            // getJSONArray throws when "items" is missing or not an array; the catch then leaves
            // the list empty and it is still returned.
            array = data.getJSONArray("items");

            for (int i = 0; i < array.length(); i++) {
                jsonObject = array.getJSONObject(i);

                // Defaults to true, so an entry without an "available" key counts as available.
                boolean available = jsonObject.optBoolean("available", true);
                String title = jsonObject.optString("title");
                String purchase_url = jsonObject.optString("purchase_url");
                String merchant_img = jsonObject.optString("image_url");
                String merchant_name = jsonObject.optString("merchant_name");
                String promotion_info = jsonObject.optString("promotion_info");
                String price_unit = jsonObject.optString("price_unit");
                // current_price and reduction both pass through StringUtils.formatPriceString; the
                // raw strings are not stored.
                String current_price = StringUtils.formatPriceString(jsonObject.optString("current_price"));
                String reduction = jsonObject.optString("reduction");
                String time = jsonObject.optString("time");
                String type = jsonObject.optString("type");
                String jumpJsonUrl = jsonObject.optString("jsonUrl");
                String strReduction = StringUtils.formatPriceString(reduction);
                HuiCollection2 huiCollection2 = new HuiCollection2(total, new_num, available, title, purchase_url, merchant_img,
                        merchant_name, promotion_info, price_unit, current_price, strReduction, time, type, jumpJsonUrl);
                netHaitaoCollects.add(huiCollection2);
            }
        } catch (Exception e) {
            // There is no return here, so entries added before the failing element survive and the
            // method falls through to return them.
            e.printStackTrace();
        }

        return netHaitaoCollects;
    }
}
