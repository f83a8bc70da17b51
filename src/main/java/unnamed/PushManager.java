package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youdao.huihui.deals.DealsApplication;

import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The push settings of the user and what the push service is told of them: the tags (chosen
 * categories, subscribed keywords and the best-collection tag), the alias that price-reduction
 * notices reach, the quiet time and the notification sound and vibration.
 */
public final class PushManager {

    public static final Type linkedSetType = new TypeToken<LinkedHashSet<String>>() {
    }.getType();

    private static final String TAG_BEST_COLLECTION = "CHOICE";
    private static PushManager instance;

    public final Context context;
    public final Set<String> keywords;
    public final Set<String> categoryTags = new LinkedHashSet<String>();
    public final Set<String> tags = new LinkedHashSet<String>();

    private PushManager(Context context) {
        this.context = context;
        Set<String> saved = new Gson().fromJson(getPushPrefs().getString("pref_push_keywords", null), linkedSetType);
        keywords = saved != null ? saved : new LinkedHashSet<String>();
        SharedPreferences prefs = DealsApplication.getDefaultPrefs();
        String[] categories = {"BABY", "CLOTHES", "DAILY", "DIGITAL", "FOOD", "OVERSEA"};
        for (String category : categories) {
            if (prefs.getBoolean("pref_category_" + category.toLowerCase(), false)) {
                categoryTags.add(category);
            }
        }
        ensureTags();
        tags.addAll(keywords);
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager(DealsApplication.getInstance());
        }
        return instance;
    }

    public static SharedPreferences getPushPrefs() {
        return SharedPrefsHelper.getPreferences("pref_push");
    }

    public static void onResume(Activity activity) {
        PushApi.onResume(activity);
    }

    public static void onPause(Activity activity) {
        PushApi.onPause(activity);
    }

    public boolean isPushEnabled() {
        return getPushPrefs().getBoolean("key_push_is_enabled", true);
    }

    /** Hands every setting to the push service. */
    public void startPush() {
        ensureTags();
        setTags(tags);
        updateAlias();
        setQuietTime();
        showNotification();
    }

    public void setCategoryEnabled(String category, boolean enabled) {
        if (enabled) {
            categoryTags.add(category);
        } else {
            categoryTags.remove(category);
            tags.remove(category);
        }
        ensureTags();
        setTags(tags);
    }

    /** Puts the chosen categories and, while it is on, the best-collection tag into tags. */
    public void ensureTags() {
        tags.addAll(categoryTags);
        if (DealsApplication.getDefaultPrefs().getBoolean("pref_push_best_collection", true)) {
            tags.add(TAG_BEST_COLLECTION);
        } else {
            tags.remove(TAG_BEST_COLLECTION);
        }
    }

    public void setTags(Set<String> newTags) {
        PushApi.setTags(context, newTags);
    }

    public void toggleBestCollection() {
        ensureTags();
        setTags(tags);
    }

    /** Quiet from 22 to 8 o'clock while that setting is on. */
    public void setQuietTime() {
        boolean quiet = DealsApplication.getDefaultPrefs().getBoolean("pref_push_quiet_time", true);
        PushApi.setSilenceTime(context, quiet ? 22 : 0, quiet ? 8 : 0);
    }

    public void showNotification() {
        SharedPreferences prefs = DealsApplication.getDefaultPrefs();
        PushApi.setNotificationDefaults(context, prefs.getBoolean("pref_push_sound_remind", true),
                prefs.getBoolean("pref_push_vibrate_remind", true));
    }

    /** Price-reduction notices reach the signed-in user by uid; otherwise no alias is set. */
    public void updateAlias() {
        LoginManager login = DealsApplication.getConfigManager();
        boolean reduction = DealsApplication.getDefaultPrefs().getBoolean("pref_push_price_reduction", true);
        PushApi.setAlias(context, login.loggedIn && reduction ? String.valueOf(login.userInfo.getUid()) : "");
    }
}
