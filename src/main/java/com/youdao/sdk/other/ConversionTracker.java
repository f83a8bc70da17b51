/*
 * Builds conversion URLs on the host's /conv.s path through ConversionParams, and sendOnce sends
 * one, using a boolean in shared preferences keyed by the caller so that each key is reported at
 * most once per install.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reports an app's download and first open, once each.
 */
public class ConversionTracker {

    /** Sends the report unless one with this key was sent before. */
    public final void sendOnce(Context context, ConversionParams params, String key) {
        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        // An unseen key reads false; once stored true, every later call with that key sends
        // nothing.
        if (!preferences.getBoolean(key, false)) {
            HttpUtil.send(params.url.toString(), context);
            // commit writes synchronously, so a call made right after already sees the flag.
            preferences.edit().putBoolean(key, true).commit();
            Logger.debug(key);
        }
    }

    /**
     * Each setter appends one query parameter; addRawValue writes under "cid".
     */
    public class ConversionParams extends UrlBuilder {
        public ConversionParams(String host) {
            setBaseUrl(host, "/conv.s");
        }

        public final void setAppName(String appName) {
            appendParam("appName", appName);
        }

        public final void setAppVersion(String appVersion) {
            appendParam("appVersion", appVersion);
        }

        public final void setSlotId(String slotId) {
            appendParam("slot", slotId);
        }

        public final void setVariantId(String variantId) {
            appendParam("vid", variantId);
        }

        public final void setIds(String ids) {
            appendParam("ids", ids);
        }

        public final void addRawValue(String value) {
            appendParam("cid", value);
        }
    }
}
