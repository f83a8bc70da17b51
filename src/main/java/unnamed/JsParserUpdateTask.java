/*
 * Keeps the locally stored JsParser in step with the server. It reads the cached parser from
 * shared preferences to get its version, sends that version to the js_parse endpoint, and when the
 * server answers "need_update" stores a new JsParser built from the response. The task's result is
 * a Boolean telling whether the server's answer was read, not whether anything changed.
 */
package unnamed;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.youdao.huihui.deals.data.JsParser;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsParserUpdateTask extends NetworkTask {

    /**
     * Gson type used to read the cached JsParser back from its stored JSON form.
     */
    public static final Type jsParserType = new TypeToken<JsParser>() {
    }.getType();
    /**
     * Field names map to lower-case, underscore-separated JSON keys, e.g. a field named fooBar is
     * read from and written as "foo_bar".
     */
    protected final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    @Override
    protected final Object doInBackground(Object[] param) {
        return loadJsParser();
    }

    public JsParserUpdateTask(NetworkTask.TaskCallback callback) {
        super(callback);
    }

    /**
     * 获取service端的jsParser数据
     *
     * @return true如果成功
     */
    private Boolean loadJsParser() {
        // Any failure reading the cache, such as an empty or unparseable stored string, falls back
        // to version 0 for the request.
        int version;
        try {
            String jsonStr = SharedPrefsHelper.getString("pref_js_parser", "js_parser", "");
            JsParser jsParserTemp = gson.fromJson(jsonStr, jsParserType);
            version = jsParserTemp.getVersion();
        } catch (Exception e) {
            e.printStackTrace();
            version = 0;
        }
        String url = AppConstants.baseUrl + "/app_global/js_parse.json?js_version=" + version;
        String responseText = HttpClientUtils.getRequestText(url);
        Logger.verbose("JavaScriptUtils", "js_version_now = " + version);
        JSONObject jsonObject = ResponseParser.parseDataObject(responseText);
        if (jsonObject != null) {
            Logger.error(jsonObject);
            try {
                // need_update false still counts as success, so the method returns true without
                // touching the cache.
                Boolean needUpdate = jsonObject.optBoolean("need_update");
                int jsVersion = jsonObject.optInt("js_version");
                if (needUpdate) {
                    String capture = jsonObject.optString("capture");
                    Map<String, String> map = new HashMap<String, String>();
                    // optJSONArray returns null when "items" is absent; the loop then throws, the
                    // catch returns false and the cache is left unchanged.
                    JSONArray jsonArray = jsonObject.optJSONArray("items");
                    JSONObject jsonObject1;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        String domain = jsonObject1.optString("domain");
                        String parser = jsonObject1.optString("parser");
                        // A domain listed twice keeps the parser of its last entry, since
                        // HashMap.put replaces the earlier value.
                        map.put(domain, parser);
                    }
                    JsParser jsParser = new JsParser(jsVersion, capture, map);
                    // The stored object carries the server's js_version, which becomes the version
                    // sent on the next run.
                    SharedPrefsHelper.putJson("pref_js_parser", "js_parser", jsParser);
                } else {
                    Logger.verbose("JavaScriptUtils", "js无需更新");
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // The response had no data object.
            return false;
        }
    }
}
