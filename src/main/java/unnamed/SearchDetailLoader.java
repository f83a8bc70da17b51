/*
 * Builds a SearchDetailData from the fetched JSON object: the product's title, item count, image
 * and recommended price, plus its "items" array turned into HuiShopPrice quotes. The quotes are
 * sorted with PriceComparator and then coloured. A missing "items" array or any failure yields
 * null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.youdao.huihui.deals.data.HuiShopPrice;
import com.youdao.huihui.deals.data.SearchDetailData;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchDetailLoader extends ApiLoader {

    @Override
    public final Object loadInBackground() {
        return loadSearchDetail();
    }

    public SearchDetailLoader(Context context, Bundle args) {
        super(context, args);
    }

    /**
     * The single-value fields use opt getters and default to "" or 0; only "items" must be
     * present. An empty "items" array gives an empty quote list.
     */
    private SearchDetailData loadSearchDetail() {
        JSONObject dataJson = getJsonObject();
        SearchDetailData data = null;
        if (dataJson != null) {
            try {
                String name = dataJson.optString("title");
                int dealCount = dataJson.optInt("item_count");
                String imageUrl = dataJson.optString("image_url");
                String lowestPrice = dataJson.optString("recommend_price");

                JSONArray merchantArray = dataJson.getJSONArray("items");
                List<HuiShopPrice> list = new LinkedList<HuiShopPrice>();
                for (int i = 0; i < merchantArray.length(); i++) {
                    JSONObject m = merchantArray.getJSONObject(i);

                    String mName = m.optString("site_name");
                    String mPrice = m.optString("price");
                    String mUrl = m.optString("purchase_url");
                    boolean available = m.optBoolean("available");
                    boolean recommend = m.optBoolean("recommend");

                    HuiShopPrice huiShopPrice = new HuiShopPrice(available, recommend, mPrice, mName, mUrl);
                    list.add(huiShopPrice);
                }

                Collections.sort(list, new HuiShopPrice.PriceComparator());
                // Colouring runs after sorting, so it is applied over the sorted order.
                HuiShopPrice.setColorForShopPriceList(list);

                // The top-level recommend_price is passed as the lowest price; it is not
                // recomputed from the quotes.
                data = new SearchDetailData(name, dealCount, imageUrl, lowestPrice, list);
            } catch (Exception e) {
                e.printStackTrace();
                data = null;
            }
        }
        return data;
    }

}
