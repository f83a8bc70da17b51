/*
 * Reads and writes values in named SharedPreferences files. Every accessor resolves its file
 * through getPreferences; when that gives null, put methods do nothing and get methods return the
 * caller's default, so callers never see the null. Writes use apply, which saves in the
 * background. putJson stores objects as Gson JSON text.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.youdao.huihui.deals.DealsApplication;

public final class SharedPrefsHelper {

    /**
     * Field names are written in lower case with underscores, so a field userName is stored as
     * "user_name". Code that reads these strings back needs the same naming policy.
     */
    private static final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    public static SharedPreferences getDefaultPreferences() {
        return DealsApplication.getDefaultPrefs();
    }

    /**
     * Returns null when the application instance is not yet available or the name is null. Files
     * are opened in private mode.
     */
    public static SharedPreferences getPreferences(String preferences) {
        SharedPreferences pref = null;
        DealsApplication instance = DealsApplication.getInstance();
        if (instance != null && preferences != null) {
            pref = instance.getSharedPreferences(preferences, Context.MODE_PRIVATE);
        }
        return pref;
    }

    public static void putBoolean(String preferences, String key, boolean v) {
        SharedPreferences pref = getPreferences(preferences);
        if (pref != null) {
            pref.edit().putBoolean(key, v).apply();
        }
    }

    public static void putInt(String preferences, String key, int v) {
        SharedPreferences pref = getPreferences(preferences);
        if (pref != null) {
            pref.edit().putInt(key, v).apply();
        }
    }

    public static void putLong(String preferences, String key, long v) {
        SharedPreferences pref = getPreferences(preferences);
        if (pref != null) {
            pref.edit().putLong(key, v).apply();
        }
    }

    public static void putString(String preferences, String key, String v) {
        SharedPreferences pref = getPreferences(preferences);
        // A null value is skipped rather than stored, so any existing entry under key stays
        // unchanged.
        if (pref != null && v != null) {
            pref.edit().putString(key, v).apply();
        }
    }

    public static void putJson(String preferences, String key, Object object) {
        SharedPreferences pref = getPreferences(preferences);
        // Null objects are skipped in the same way; any other object is serialized with the shared
        // gson instance.
        if (pref != null && object != null) {
            pref.edit().putString(key, gson.toJson(object)).apply();
        }
    }

    public static boolean getBoolean(String preferences, String key, boolean defValue) {
        SharedPreferences preferences2 = getPreferences(preferences);
        // Falls back to defValue when no preferences file can be resolved.
        return preferences2 != null ? preferences2.getBoolean(key, defValue) : defValue;
    }

    public static int getInt(String preferences, String key, int defValue) {
        SharedPreferences preferences2 = getPreferences(preferences);
        return preferences2 != null ? preferences2.getInt(key, defValue) : defValue;
    }

    public static long getLong(String preferences, String key, long defValue) {
        SharedPreferences preferences2 = getPreferences(preferences);
        return preferences2 != null ? preferences2.getLong(key, defValue) : defValue;
    }

    public static String getString(String preferences, String key, String defValue) {
        SharedPreferences preferences2 = getPreferences(preferences);
        return preferences2 != null ? preferences2.getString(key, defValue) : defValue;
    }
}
