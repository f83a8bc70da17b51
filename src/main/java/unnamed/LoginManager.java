package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.data.MyCookie;
import com.youdao.huihui.deals.data.UrsLoginToken;
import com.youdao.huihui.deals.data.UserInfo;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * The sign-in state: whether the user is logged in, the profile, the site cookie and the tokens of
 * the sign-in platforms. Everything is kept in the prefs "login_data", so a new instance (a
 * restart) reads back the state that the last one saved.
 */
public final class LoginManager {

    private static final String PREFS = "login_data";
    private static final String KEY_LOGGED_IN = "LOGGED_IN";
    private static final String KEY_URS_LOGGED_IN = "URS_LOGGED_IN";
    private static final String KEY_COOKIE = "COOKIE";
    private static final String KEY_COOKIE_TIME = "COOKIE_TIME";
    private static final String KEY_USER_INFO = "USER_INFO";

    private static final Gson gson = new Gson();

    public boolean loggedIn;
    /** Never null: signed out, it is the empty profile. */
    public UserInfo userInfo;
    /** Null until a cookie is saved. */
    public MyCookie cookie;
    public boolean epayEnabled = true;
    public boolean sharePlatformEnabled = true;
    public boolean weiboBound;

    public LoginManager() {
        SharedPreferences prefs = getPrefs();
        loggedIn = prefs.getBoolean(KEY_LOGGED_IN, false);
        weiboBound = prefs.getBoolean("IS_WEIBO_BOUND", false);
        String cookieJson = prefs.getString(KEY_COOKIE, null);
        if (cookieJson != null) {
            cookie = new MyCookie(cookieJson, prefs.getLong(KEY_COOKIE_TIME, 0));
        }
        UserInfo saved = gson.fromJson(prefs.getString(KEY_USER_INFO, null), UserInfo.class);
        userInfo = saved != null ? saved : new UserInfo();
    }

    public SharedPreferences getPrefs() {
        return SharedPrefsHelper.getPreferences(PREFS);
    }

    /** Takes the JSON list of Set-Cookie values that HttpClientUtils.extractCookies gives. */
    public void saveCookie(String json) {
        cookie = new MyCookie(json);
        getPrefs().edit().putString(KEY_COOKIE, cookie.toString())
                .putLong(KEY_COOKIE_TIME, cookie.getTime()).apply();
    }

    public void clearCookie() {
        cookie = null;
        getPrefs().edit().remove(KEY_COOKIE).remove(KEY_COOKIE_TIME).apply();
    }

    public void saveUserInfo(UserInfo info) {
        userInfo = info;
        getPrefs().edit().putString(KEY_USER_INFO, gson.toJson(info)).apply();
    }

    public void clearUserInfo() {
        userInfo = new UserInfo();
        getPrefs().edit().remove(KEY_USER_INFO).apply();
    }

    /** Stored under the keys ThirdPartyLoginTask reads the token from. */
    public void saveWeiboToken(Oauth2AccessToken token) {
        getPrefs().edit().putString("WEIBO_ACCESS_TOKEN", token.getToken())
                .putString("WEIBO_UID", token.getUid())
                .putLong("WEIBO_EXPIRES_TIME", token.getExpiresTime()).apply();
    }

    /** Stored under the keys OrderPayActivity reads for the payment SDK. */
    public void saveUrsToken(UrsLoginToken token) {
        getPrefs().edit().putString("URS_LOG_IN_ID", token.getId())
                .putString("URS_LOG_IN_USERNAME", token.getUsername())
                .putString("URS_LOG_IN_TOKEN", token.getToken()).apply();
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        getPrefs().edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public void setUrsLoggedIn(boolean ursLoggedIn) {
        getPrefs().edit().putBoolean(KEY_URS_LOGGED_IN, ursLoggedIn).apply();
    }

    /** Signs out: the cookie, the profile, the account tokens and the login type go. */
    public void logOut() {
        clearCookie();
        clearUserInfo();
        setLoggedIn(false);
        setUrsLoggedIn(false);
        getPrefs().edit().remove("TYPE_LOG_IN").remove("URS_LOG_IN_ID").remove("URS_LOG_IN_USERNAME")
                .remove("URS_LOG_IN_TOKEN").apply();
    }

    /** A cookie's leading "name=value" part is sent only when both the name and value are set. */
    public static boolean isSessionCookie(String nameValue) {
        int eq = nameValue.indexOf('=');
        return eq > 0 && eq < nameValue.trim().length() - 1;
    }

    /** Adds the saved session cookies to the request as one Cookie header. */
    public static HttpUriRequest attachCookies(HttpUriRequest request) {
        LoginManager manager = DealsApplication.getConfigManager();
        if (request == null || manager == null || manager.cookie == null) {
            return request;
        }
        StringBuilder sb = new StringBuilder();
        for (String field : manager.cookie.getCookieArray()) {
            String nameValue = field.split(";")[0].trim();
            if (isSessionCookie(nameValue)) {
                sb.append(nameValue).append("; ");
            }
        }
        if (sb.length() > 0) {
            request.addHeader("Cookie", sb.toString());
        }
        return request;
    }

    /** A token counts while it is set and its expiry, in milliseconds, is still ahead. */
    public static boolean isCookieValid(String token, long expiresAt) {
        return token != null && token.length() > 0 && expiresAt > System.currentTimeMillis();
    }

    /** The last NetEase account name typed in, kept in the default prefs. */
    public static String getNeteaseUserName() {
        return SharedPrefsHelper.getDefaultPreferences().getString("pref_netease_user_name", "");
    }

    /** The NetEase account (an e-mail address) of the current sign-in. */
    public static String getUserEmail() {
        return SharedPrefsHelper.getString(PREFS, "URS_LOG_IN_USERNAME", "");
    }
}
