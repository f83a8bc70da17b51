/*
 * Stand-in for the Weibo SDK's request parameters (not served), under the name the app's files give
 * it in package unnamed: the named values of one request to the Weibo API, in order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WeiboRequestParams {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public void add(String key, String value) {
        values.put(key, value);
    }
}
