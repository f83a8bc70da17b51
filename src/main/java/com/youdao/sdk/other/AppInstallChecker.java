package com.youdao.sdk.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Tells kinds of click URLs apart and whether the device can open them.
 */
public class AppInstallChecker {

    /** A store link that a store app opens. */
    public static boolean isAppUrl(String url) {
        return url != null && (url.startsWith("market://") || url.startsWith("amzn://")
                || url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:"));
    }

    /** Any link the browser hands to another app: store links and non-web schemes. */
    public static boolean isSupportedUrl(String url) {
        return isAppUrl(url) || isDeepLink(url);
    }

    /** A link of an app's own scheme. */
    public static boolean isDeepLink(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        return scheme != null && !scheme.equals("http") && !scheme.equals("https")
                && !scheme.equals("about") && !scheme.equals("javascript");
    }

    public static boolean isApkUrl(String url) {
        return url != null && Uri.parse(url).getPath() != null && Uri.parse(url).getPath().toLowerCase().endsWith(".apk");
    }

    /** A page of the ad server that describes an app and offers its download. */
    public static boolean isAppDetailUrl(String url) {
        return url != null && url.contains("appdetail");
    }

    public static boolean canResolve(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean canHandle(Context context, Intent intent) {
        return canResolve(context, intent);
    }

    public static String encode(String text) {
        return Uri.encode(text);
    }
}
