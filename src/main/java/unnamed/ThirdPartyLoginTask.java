/*
 * Signs in through an external account in three stages. onPreExecute shows a progress view, clears
 * the stored user data and cookie, and reads the access token saved for the chosen type.
 * doInBackground exchanges that token with the server, saves the returned cookie and loads the
 * user profile. onPostExecute records the logged-in flag and reports the outcome: through EventBus
 * for type 3, or by finishing the activity with a result for the other types.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.LoginWeixinEvent;
import com.youdao.huihui.deals.data.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONObject;
import de.greenrobot.event.EventBus;

public final class ThirdPartyLoginTask extends AsyncTask<Void, Integer, Boolean> {
	private String platform;
	private Activity activity;
	private int loginType = 0;
	private LoginManager settings;
	private String accessToken;

	/**
	 * Returns false without touching stored data when the response has no data object. Otherwise
	 * it saves the profile and returns true. UrsLoginTask calls it as well.
	 */
	public static boolean fetchUserInfo() {
		String result = HttpClientUtils.getRequestText(AppConstants.baseUrl + "/u/info.json");
		JSONObject jsonUserInfo = ResponseParser.parseDataObject(result);
		if (jsonUserInfo == null) {
			return false;
		} else {
			saveUserInfo(jsonUserInfo);
			return true;
		}
	}

	/**
	 * Missing fields become empty strings or 0 through the opt getters, and the resulting UserInfo
	 * is handed to the config manager's saveUserInfo.
	 */
	public static void saveUserInfo(JSONObject jsonUserInfo) {
		String nick = jsonUserInfo.optString("name");
		String smallAvatar = jsonUserInfo.optString("smallFace");
		String bigAvatar = jsonUserInfo.optString("bigFace");
		long uid = jsonUserInfo.optLong("uid");
		String intro = jsonUserInfo.optString("intro");
		int level = jsonUserInfo.optInt("level");
		String title = jsonUserInfo.optString("title");
		UserInfo ui = new UserInfo(nick, smallAvatar, bigAvatar, uid, intro, level, title);
		DealsApplication.getConfigManager().saveUserInfo(ui);
	}

	public ThirdPartyLoginTask(Activity activity, int type) {
		this.activity = activity;
		this.loginType = type;
		// Types 1, 2 and 3 select tsina, qq and open_weixin; any other value leaves platform null.
		switch (loginType) {
		case 1:
			platform = "tsina";
			break;
		case 2:
			platform = "qq";
			break;
		case 3:
			platform = "open_weixin";
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPreExecute() {
		// Show waiting indicator.
		AndroidUtils.setViewVisibility(activity.findViewById(R.id.progress_container_log_in), View.VISIBLE);
		// settings is first assigned here, so doInBackground and onPostExecute both rely on
		// onPreExecute having run.
		settings = DealsApplication.getConfigManager();
		// before log in, clear user information and cookie
		settings.clearUserInfo();
		settings.clearCookie();
		// get access token from preference
		switch (loginType) {
		case 1:
			accessToken = settings.getPrefs().getString("WEIBO_ACCESS_TOKEN", "");
			break;
		case 2:
			accessToken = settings.getPrefs().getString("QQ_ACCESS_TOKEN", "");
			break;
		case 3:
			accessToken = settings.getPrefs().getString("WEIXIN_ACCESS_TOKEN", "");
			break;
		default:
			accessToken = settings.getPrefs().getString("WEIXIN_ACCESS_TOKEN", "");
			break;
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HttpResponse response = null;
		// Type 3 calls the outer login endpoint, sending the open id and device details. The other
		// types call the oauth endpoint with only an app name and the token.
		if (loginType == 3) {
			String mPlatform = platform;
			String url = AppConstants.baseUrl + "/login/outer/" + mPlatform + "/token.json";
			Map<String, String> map = new HashMap<String, String>();
			map.put("access_token", accessToken);
			map.put("openid", settings.getPrefs().getString("WEIXIN_OPEN_ID", ""));
			map.put("product", "dealsapp");
			Context mContext = DealsApplication.getInstance();
			map.put("pdtVersion", AndroidUtils.getVersionName(mContext));
			map.put("mac", AndroidUtils.getMacAddress2(DealsApplication.getInstance()));
			map.put("deviceType", Build.MODEL);
			map.put("systemName", "android");
			map.put("systemVersion", Build.VERSION.RELEASE);
			// The resolution is sent as width*height, for example 1080*1920.
			map.put("resolution", AndroidUtils.getScreenWidth(DealsApplication.getInstance()) + "*" + AndroidUtils.getScreenHeight(DealsApplication.getInstance()));
			response = HttpClientUtils.executeGet(url, map, null);
		} else {
			String mPlatform = platform;
			String url = AppConstants.baseUrl + "/login/oauth/" + mPlatform + "/token.json";
			Map<String, String> map = new HashMap<String, String>();
			map.put("appname", "deals_app");
			map.put("access_token", accessToken);
			response = HttpClientUtils.executeGet(url, map, null);
		}
		// A null response, a failed status or a failed profile fetch all return false. In the last
		// case the cookie has already been saved.
		if (response != null) {
			String body = HttpClientUtils.readBody(response);
			if (ResponseParser.parseStatus(body).isSucceed()) {

				// login huihui successfully
				String cookie = HttpClientUtils.extractCookies(response);
				DealsApplication.getConfigManager().saveCookie(cookie);

				// fetch user information
				return fetchUserInfo();
			}
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The logged-in flag follows the combined result, so a saved cookie with a failed profile
		// fetch still counts as logged out.
		settings.setLoggedIn(result);
		if (result) {
			// On success, type 3 leaves the activity open and reports through a LoginWeixinEvent,
			// while the other types close the activity with RESULT_OK.
			if (loginType == 3) {
				ToastUtils.showMessage(activity, "登录成功!");
				EventBus.getDefault().post(new LoginWeixinEvent("success"));
			} else {
				switch (loginType) {
				case 1:
					break;
				case 2:
					break;
				case 3:
					break;
				default:
					break;
				}
				ToastUtils.showMessage(activity, "登录成功！");
				// go to the activity that starts user login
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		} else {
			// On failure, type 3 posts a fail event and keeps the activity open, while the other
			// types close it with RESULT_CANCELED.
			if (loginType == 3) {
				EventBus.getDefault().post(new LoginWeixinEvent("fail"));
			}
			ToastUtils.showMessage(activity, "登录惠惠失败！");
			if (loginType != 3) {
				activity.setResult(Activity.RESULT_CANCELED); // go to the activity that starts user login
				activity.finish();
			}

		}
	}

}
