// Stand-in for the push SDK's interface (JPush): the broadcast actions and extras that the app's
// receiver reads, and the calls PushManager makes. It registers nothing and delivers nothing by
// itself.
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Set;

public final class PushApi {
    public static final String ACTION_REGISTRATION_ID = "unnamed.push.REGISTRATION";
    public static final String ACTION_UNREGISTER = "unnamed.push.UNREGISTER";
    public static final String ACTION_MESSAGE_RECEIVED = "unnamed.push.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "unnamed.push.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "unnamed.push.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "unnamed.push.RICHPUSH_CALLBACK";
    public static final String EXTRA_REGISTRATION_ID = "unnamed.push.EXTRA_REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "unnamed.push.EXTRA_MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "unnamed.push.EXTRA_NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "unnamed.push.EXTRA_EXTRA";

    public static void enable(Context context) {
    }

    public static void disable(Context context) {
    }

    public static void setAlias(Context context, String alias) {
    }

    public static void setTags(Context context, Set<String> tags) {
    }

    /** No notification between startHour and endHour; both 0 lifts the quiet time. */
    public static void setSilenceTime(Context context, int startHour, int endHour) {
    }

    public static void setNotificationDefaults(Context context, boolean sound, boolean vibrate) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
