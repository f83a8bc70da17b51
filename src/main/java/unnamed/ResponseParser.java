/*
 * Parses server JSON replies that carry a "status" field, and only the value "succ" counts as
 * success. parseStatus turns a reply into a ResponseStatus. The data parsers return the "data"
 * object, array or product, or null. parseMap copies a flat object of string values. Each parse
 * runs inside a catch-all, so malformed JSON yields the fail status or null instead of an
 * exception.
 */
package unnamed;

import com.youdao.huihui.deals.data.RecognitionProduct;
import com.youdao.huihui.deals.data.ResponseStatus;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseParser {

    public static ResponseStatus parseStatus(String response) {
        // Empty input returns the shared fail status at once, without logging.
        if (StringUtils.isEmpty(response)) return ResponseStatus.RESPONSE_STATUS_FAIL;

        Logger.verbose("response json", response);

        ResponseStatus responseStatus;

        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString returns an empty string for a missing key, so a reply without a status
            // counts as failure instead of throwing.
            String status = jsonObject.optString("status");
            String message = jsonObject.optString("message");
            String code = jsonObject.optString("code");

            Logger.verbose("response message", message);

            boolean succeeded = status.equals("succ");

            if (!succeeded) {
                Logger.error(response);
            }

            responseStatus = new ResponseStatus(succeeded, message, code);
        } catch (Exception e) {
            e.printStackTrace();

            Logger.error("json error", response);

            // Input that is not a JSON object reaches this point and also yields the shared fail
            // status.
            responseStatus = ResponseStatus.RESPONSE_STATUS_FAIL;
        }

        return responseStatus;
    }

    public static JSONObject parseDataObject(String response) {
        if (StringUtils.isEmpty(response)) return null;

        JSONObject object = null;

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");

            if (!status.equals("succ")) {
                Logger.error(response);
            } else {
                // getJSONObject throws when data is missing or not an object; the catch then
                // leaves object null, the same result as a non-succ status.
                object = jsonObject.getJSONObject("data");
            }
        } catch (Exception e) {
            e.printStackTrace();

            Logger.error("json error", response);
        }

        return object;
    }

    public static JSONArray parseDataArray(String response) {
        if (StringUtils.isEmpty(response)) return null;

        JSONArray array = null;

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");

            if (!status.equals("succ")) {
                Logger.error(response);
            } else {
                // A missing or non-array data field throws here and leaves the result null.
                array = jsonObject.getJSONArray("data");
            }
        } catch (Exception e) {
            e.printStackTrace();

            Logger.error("json error", response);
        }

        return array;
    }

    public static RecognitionProduct parseProduct(String response) {
        if (StringUtils.isEmpty(response)) return null;

        RecognitionProduct product = null;

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            // data is read as text and parsed again below; a missing data field gives "", whose
            // parse throws, so the product stays null.
            String data = jsonObject.optString("data");

            if (status.equals("succ")) {
                JSONObject dataObject = new JSONObject(data);

                String productUrl = dataObject.optString("product_url");
                String name = dataObject.optString("name");
                String query = dataObject.optString("query");

                product = new RecognitionProduct(productUrl, name, query);
            }
        } catch (Exception e) {
            // Failures here are only printed, while the other parsers also log the response.
            e.printStackTrace();
        }

        return product;
    }

    public static HashMap<String, String> parseMap(String response) {
        // There is no empty check here; an empty response fails inside the try and returns null.
        HashMap<String, String> map = new HashMap<>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            Iterator<String> iterator = jsonObject.keys();

            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next());
                // The cast throws for any non-string value: with {"a":"1","b":2} it fails on b,
                // and the whole call returns null instead of a partial map.
                String value = (String) jsonObject.get(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        Logger.verbose("json utils", map.toString());

        return map;
    }

}
