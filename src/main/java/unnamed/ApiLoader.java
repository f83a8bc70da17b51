package unnamed;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A loader that GETs its URL and hands the response's "data" to the subclass.
 */
public abstract class ApiLoader extends DataLoader {

    public ApiLoader(Context context, Bundle args) {
        super(context, args);
    }

    /**
     * The "data" object of a "succ" response, else null.
     */
    protected JSONObject getJsonObject() {
        return ResponseParser.parseDataObject(HttpClientUtils.getRequestText(url));
    }

    /**
     * The "data" array of a "succ" response, else null.
     */
    protected JSONArray getJsonArray() {
        return ResponseParser.parseDataArray(HttpClientUtils.getRequestText(url));
    }
}
