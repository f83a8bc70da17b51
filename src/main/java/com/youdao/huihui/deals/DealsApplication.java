package com.youdao.huihui.deals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.demo.floatwindow.FloatWindowServiceCopyCompare;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.youdao.huihui.deals.activity.BrowserActivity;
import com.youdao.huihui.deals.activity.DetailActivity;
import com.youdao.huihui.deals.activity.FeedbackActivity;
import com.youdao.huihui.deals.activity.GuideActivity;
import com.youdao.huihui.deals.activity.NativeBrowserActivity;
import com.youdao.huihui.deals.activity.PersonalCenterActivity;
import com.youdao.huihui.deals.activity.QingdanDetailActivity;
import com.youdao.huihui.deals.activity.QueryActivity;
import com.youdao.huihui.deals.activity.SearchResultTabActivity;
import com.youdao.huihui.deals.activity.ZiXunDetailActivity;

import unnamed.AppConstants;
import unnamed.LoginManager;
import unnamed.SharedPrefsHelper;
import unnamed.UrlBuilder;

/**
 * The application: holds the sign-in state, loads the server root, sets up the image loader, starts
 * the copy-compare float window when it is on, and routes links and ids to the screens that show
 * them.
 */
public class DealsApplication extends Application {

    private static DealsApplication instance;
    private static LoginManager configManager;

    public boolean weiboEnabled = true;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConstants.baseUrl = SharedPrefsHelper.getString("pref_global", "pref_data_root",
                AppConstants.DEFAULT_BASE_URL);
        configManager = new LoginManager();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(AppConstants.defaultDisplayOptions).build());
        // The copy-compare float window runs while its setting (SettingsActivity) is on.
        if (getDefaultPrefs().getBoolean("pref_key_copy_compare", false)) {
            startService(new Intent(this, FloatWindowServiceCopyCompare.class));
        }
    }

    public static DealsApplication getInstance() {
        return instance;
    }

    public static LoginManager getConfigManager() {
        return configManager;
    }

    public static SharedPreferences getDefaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    /** Opens the url in the app's browser; the first browse type, if any, picks its title. */
    public static void openUrl(Context context, String url, int... browseType) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_BROWSE_TYPE", browseType.length > 0 ? browseType[0] : 0);
        start(context, intent);
    }

    public static void openUrlWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_BROWSE_TYPE", 1);
        start(context, intent);
    }

    /** Opens the url in the plain web view screen. */
    public static void startWebActivity(Context context, String url) {
        startWebActivityWithTitle(context, url, null);
    }

    public static void startWebActivityWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, NativeBrowserActivity.class);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_TITLE", title);
        start(context, intent);
    }

    /** channel is "deal" or "shared_article"; DetailActivity loads "/deals/{channel}/{id}.json". */
    public static void openDetail(Context context, boolean isShare, String channel, String id) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("EXTRA_CHANNEL_AND_ID", channel + "/" + id);
        start(context, intent);
    }

    /** A "/deals/{channel}/{id}" link opens that detail in the app. */
    public static void openShareLink(Context context, String link) {
        String channel = pathSegment(link, "/deals/", 0);
        String id = pathSegment(link, "/deals/", 1);
        if (id.length() == 0) {
            openUrl(context, link);
        } else {
            openDetail(context, true, channel, id);
        }
    }

    /** url is the JSON address of the item. */
    public static void openZixunDetail(Context context, String url) {
        Intent intent = new Intent(context, ZiXunDetailActivity.class);
        intent.putExtra("url", url);
        start(context, intent);
    }

    public static void openQingdanDetail(Context context, String id) {
        Intent intent = new Intent(context, QingdanDetailActivity.class);
        intent.putExtra("EXTRA_CHANNEL_AND_ID", id);
        start(context, intent);
    }

    /** Opens the shopping list of a ".../qingdan/{id}" link. */
    public static void openQingdanById(Context context, String url) {
        openQingdanDetail(context, pathSegment(url, "/qingdan/", 0));
    }

    public static void openGuide(Context context, String id) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("guide", UrlBuilder.guideAppUrl(id));
        start(context, intent);
    }

    /** Opens the guide of a ".../guide/{id}" link. */
    public static void openGuideById(Context context, String url) {
        openGuide(context, pathSegment(url, "/guide/", 0));
    }

    /** The search screen, with words to edit, or none. */
    public static void openQuery(Context context, String words) {
        Intent intent = new Intent(context, QueryActivity.class);
        intent.putExtra("search_words", words);
        start(context, intent);
    }

    public static void openSearchResult(Context context, String words) {
        Intent intent = new Intent(context, SearchResultTabActivity.class);
        intent.putExtra("search_words", words);
        start(context, intent);
    }

    /** The feedback screen, its input filled with the text. */
    public static void openFeedback(Context context, String text) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("FEEDBACK_TITLE_TEXT", text);
        start(context, intent);
    }

    public static void openPersonalCenter(Context context) {
        start(context, new Intent(context, PersonalCenterActivity.class));
    }

    /**
     * Opens a link of this site that a screen of the app shows (a deal, a shopping list, a guide)
     * in that screen. Returns false for any other link, which is left to the caller.
     */
    public static boolean handleLink(Context context, String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !(host.endsWith("deals.example") || host.endsWith("shop.example"))) {
            return false;
        }
        String qingdanId = pathSegment(url, "/qingdan/", 0);
        String guideId = pathSegment(url, "/guide/", 0);
        if (qingdanId.length() > 0) {
            openQingdanDetail(context, qingdanId);
        } else if (guideId.length() > 0) {
            openGuide(context, guideId);
        } else if (pathSegment(url, "/deals/", 1).length() > 0) {
            openShareLink(context, url);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The index-th segment of the url's path after the path starting with prefix, or "": for
     * "http://h/deals/deal/42", prefix "/deals/" and index 1 give "42".
     */
    static String pathSegment(String url, String prefix, int index) {
        String path = Uri.parse(url).getPath();
        if (path == null || !path.startsWith(prefix)) {
            return "";
        }
        String[] segments = path.substring(prefix.length()).split("/");
        return index < segments.length ? segments[index] : "";
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
