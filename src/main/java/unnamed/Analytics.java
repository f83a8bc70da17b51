/*
 * Forwards named analytics events to MobclickAgent with the application instance as context,
 * optionally with one key-value parameter.
 */
package unnamed;

import com.umeng.analytics.MobclickAgent;
import com.youdao.huihui.deals.DealsApplication;

import java.util.HashMap;

/**
 * Sends events to umeng analytics.
 */
public final class Analytics {

    public static void onEvent(String id) {
        MobclickAgent.onEvent(DealsApplication.getInstance(), id);
    }

    public static void onEventWithParam(String id, String param, String value) {
        // A single-entry map, so each call reports exactly one parameter with the event.
        HashMap<String, String> map = new HashMap<>();
        map.put(param, value);

        MobclickAgent.onEvent(DealsApplication.getInstance(), id, map);
    }

}
