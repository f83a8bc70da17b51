/*
 * Parses each element of the fetched object's "list" array into a Shaidan, passing its nested
 * "Shaidan" object to DealsJsonParser.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ShaidanListLoader extends ApiLoader {

    @Override
    public final Object loadInBackground() {
        return loadShaidanList();
    }

    public ShaidanListLoader(Context context, Bundle args) {
        super(context, args);
    }

    /**
     * Returns null when nothing was fetched or "list" is absent. On an exception the list is still
     * returned, holding the entries parsed before it, whereas NewsListLoader returns null in that
     * case.
     */
    private List<Shaidan> loadShaidanList() {
        JSONObject dataJson = getJsonObject();
        List<Shaidan> list = null;
        if (null != dataJson) {
            JSONArray arraySD = dataJson.optJSONArray("list");
            if (null != arraySD) {
                list = new ArrayList<Shaidan>();
                try {
                    for (int i = 0; i < arraySD.length(); i++) {
                        JSONObject sd = arraySD.getJSONObject(i);
                        list.add(DealsJsonParser.parseShaidan(sd.optJSONObject("Shaidan")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

}
