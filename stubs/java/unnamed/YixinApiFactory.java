/*
 * Stand-in for the Yixin SDK's API factory (not served), under the name the app's files give it in
 * package unnamed.
 */
package unnamed;

import android.content.Context;

public final class YixinApiFactory {
    private YixinApiFactory() {
    }

    public static YixinApi createApi(Context context, String appId) {
        return new YixinApi();
    }
}
