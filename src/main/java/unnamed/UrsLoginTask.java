/*
 * Completes an account login by posting the token and id held by NEConfig, together with the
 * user's email, to the login endpoint, then inspects the returned cookie. When a session cookie
 * comes back, it stores the token, the cookie and the logged-in flag, then fetches the profile.
 * Otherwise the callback gets the server's parsed status.
 */
package unnamed;

import com.netease.loginapi.NEConfig;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.data.UrsLoginToken;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

public final class UrsLoginTask extends
        NetworkTask<Void, ResponseStatus> {

    private LoginManager settings;
    private String email;
    private String password;

    public UrsLoginTask(String email, String password,
            TaskCallback<ResponseStatus> callback) {
        super(callback);
        settings = DealsApplication.getConfigManager();
        this.email = email;
        this.password = password;
    }

    @Override
    protected ResponseStatus doInBackground(Void... params) {
        ResponseStatus netStatus = null;

        Map<String, String> map = new HashMap<String, String>();
        map.put("access_token", NEConfig.getToken());
        map.put("email", email);
        map.put("id", NEConfig.getId());
        HttpResponse response = HttpClientUtils.executePost(AppConstants.baseUrl + "/login/urs/token.json",
                map, null);
        String body = HttpClientUtils.readBody(response);
        Logger.error("response string = " + body);
        String cookie = HttpClientUtils.extractCookies(response);
        // Only a cookie containing "NTES_SESS" counts as signed in. Otherwise the callback gets
        // the server's status, with its message.
        netStatus = ResponseParser.parseStatus(body);
        if (!StringUtils.isEmpty(cookie) && cookie.contains("NTES_SESS")) {
            UrsLoginToken ursToken = new UrsLoginToken(NEConfig.getId(),
                    NEConfig.getUserName(), NEConfig.getToken());
            // The flag, token and cookie are all saved before the profile fetch, so they remain
            // stored even when that fetch fails.
            settings.setUrsLoggedIn(true);
            settings.saveUrsToken(ursToken);
            DealsApplication.getConfigManager().saveCookie(cookie);
            // From here the status reflects only the profile fetch and carries an empty message;
            // false means the session was saved but no profile was loaded.
            netStatus = new ResponseStatus(ThirdPartyLoginTask.fetchUserInfo(), "");
        }
        return netStatus;
    }

}
