/*
 * One shared instance, created eagerly, handles clicks, and a static check tells whether some
 * service answers an intent. A click's URL becomes a VIEW intent, which is started only when
 * something can handle it and otherwise only logged.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.youdao.sdk.nativeads.NativeResponse;

/**
 * Opens app links of clicked ads and starts the SDK's service.
 */
public class Tracker {
    private static final Tracker instance = new Tracker();

    public static Tracker getInstance() {
        return instance;
    }

    public static boolean canStartService(Context context, Intent serviceIntent) {
        return context.getPackageManager().resolveService(serviceIntent, 0) != null;
    }

    public final void handleClick(Context context, String url, NativeResponse response) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AppInstallChecker.canHandle(context, intent)) {
            context.startActivity(intent);
        } else {
            Logger.debug("No app opens " + url);
        }
    }
}
