/*
 * Background loader that turns the "list" array of the fetched JSON object into ListEntry items,
 * keeping only elements whose "type" is "HuiZixun" and parsing their nested "HuiZixun" object
 * through DealsJsonParser.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NewsListLoader extends ApiLoader {

    @Override
    public final Object loadInBackground() {
        return loadNewsList();
    }

    public NewsListLoader(Context context, Bundle args) {
        super(context, args);
    }

    /**
     * Returns null when no JSON object was fetched, when it has no "list" array, or when any
     * element fails to parse; an empty array yields an empty list.
     */
    private List<ListEntry> loadNewsList() {
        JSONObject dataJson = getJsonObject();
        List<ListEntry> list = null;
        if (null != dataJson) {
            JSONArray array = dataJson.optJSONArray("list");
            if (null != array) {
                List<ListEntry> entries = new ArrayList<ListEntry>();
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jb = array.getJSONObject(i);
                        // optString gives an empty string for a missing "type", so such elements
                        // are skipped rather than failing the load.
                        if (jb.optString("type").equals("HuiZixun")) {
                            ListEntry listEntry = new ListEntry(DealsJsonParser.parseHuiZixun(jb.optJSONObject("HuiZixun")));
                            entries.add(listEntry);
                        }
                    }
                    // only a fully parsed list is returned
                    list = entries;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

}
