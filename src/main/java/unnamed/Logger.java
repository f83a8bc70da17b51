/*
 * Thin wrapper over android.util.Log that drops every call while disabled and turns any object
 * into a tag and a message; the single-argument overloads use the fixed tag "****".
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {

    /**
     * Every log method checks this flag, and disable(boolean) sets it.
     */
    private static boolean enabled = true;

    /**
     * Takes the inverse: disable(true) silences logging and disable(false) turns it back on.
     */
    public static void disable(boolean disable) {
        enabled = !disable;
    }

    public static void verbose(Object tag, Object message) {
        if (!enabled)
            return;

        Log.v(tagOf(tag), formatMessage(message));
    }

    public static void verbose(Object message) {
        if (!enabled)
            return;

        Log.v("****", formatMessage(message));
    }

    public static void debug(Object tag, Object message) {
        if (!enabled)
            return;

        Log.d(tagOf(tag), formatMessage(message));
    }

    public static void debug(Object message) {
        if (!enabled)
            return;

        Log.d("****", formatMessage(message));
    }

    public static void info(Object tag, Object message) {
        if (!enabled)
            return;

        Log.i(tagOf(tag), formatMessage(message));
    }

    public static void info(Object message) {
        if (!enabled)
            return;

        Log.i("****", formatMessage(message));
    }

    public static void error(Object tag, Object message) {
        if (!enabled)
            return;

        Log.e(tagOf(tag), formatMessage(message));
    }

    public static void error(Object message) {
        if (!enabled)
            return;

        Log.e("****", formatMessage(message));
    }

    /**
     * A String is used as is and a Class gives its simple name. Any other object is replaced by
     * its class and resolved on the next loop pass, so an ArrayList instance yields "ArrayList". A
     * null tag throws NullPointerException at getClass.
     */
    private static String tagOf(Object tag) {
        while (!(tag instanceof String)) {
            if (tag instanceof Class) {
                return ((Class) tag).getSimpleName();
            }

            tag = tag.getClass();
        }

        return (String) tag;

    }

    private static String formatMessage(Object message) {
        // Maps null to "null" and an empty toString() result to "empty", so Log never receives an
        // empty message.
        return message == null ? "null" : TextUtils.isEmpty(message.toString()) ? "empty" : message.toString();
    }

}
