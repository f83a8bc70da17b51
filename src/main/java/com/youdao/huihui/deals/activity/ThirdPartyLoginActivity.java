/*
 * Runs a QQ or Weibo OAuth login inside a WebView, chosen by the TYPE_LOG_IN extra (2 for QQ, 1
 * for Weibo). For Weibo, the WebViewClient intercepts the redirect and takes its code parameter,
 * and AccessTokenTask exchanges that code for a token over HTTP and saves it. For QQ, the token
 * and expiry are read from the fragment of the redirect page once it finishes loading. Both paths
 * end by starting ThirdPartyLoginTask with the login type. The tasks are kept in fields so onPause
 * can cancel them. A progress menu item is shown at each page start and hidden at each page
 * finish.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AndroidUtils;
import unnamed.HttpClientUtils;
import unnamed.Logger;
import unnamed.LoginManager;
import unnamed.PushManager;
import unnamed.StringUtils;
import unnamed.ThirdPartyLoginTask;
import unnamed.ToastUtils;
import unnamed.UrlBuilder;
import android.support.v4.view.MenuItemCompat;

public class ThirdPartyLoginActivity extends Activity {

	/**
	 * Stays 0 when the extra is missing. In that case neither branch below builds a URL and an
	 * empty URL is loaded.
	 */
	int loginType;
	AsyncTask<Void, Integer, Boolean> userInfoTask;
	AsyncTask<Void, Void, Boolean> tokenTask;

	private WebView webView;
	protected MenuItem progressMenuItem;
    private CustomActionBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_party_log_in);

        titleBar = (CustomActionBar) findViewById(R.id.title);
        titleBar.setTitle(getTitle().toString());

		webView = ((WebView) findViewById(R.id.web_view_log_in));

		AndroidUtils.configureWebView(webView);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.error("override url", url);
				if (loginType == 1
						&& url.startsWith("http://shop.example")) { // 新浪微博授权回调，从code中获取到access_token
					Logger.error("Sina weibo authorization succeed! ", url);
					Map<String, List<String>> params = StringUtils.parseQueryParams(url);
					if (params != null) {
						List<String> codes = params.get("code");
						if (codes != null) {
							// Only the first code value is used.
							String authCode = codes.get(0);
							tokenTask = new AccessTokenTask(authCode).execute();
						}
					}
					return true;
				} else {
					return false;
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgress();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Logger.error("page finish", url);
				// This check does not test loginType; any page under the QQ blank redirect page is
				// handled. The token comes after '#' because the QQ request uses
				// response_type=token.
				if (url.startsWith("http://www.shop.example/blank.html")) { // 腾讯授权回调，从url fragment中获取到access_token
					Logger.error("QQ authorization succeed! ", url);
					String accessTokens = "", expires_ins = "";
					Map<String, List<String>> params = StringUtils.parseParams(url, "#");
					if (params != null) {
						List<String> tmpToken = params.get("access_token");
						if (tmpToken != null) {
							accessTokens = tmpToken.get(0);
						}
						List<String> tmpExpires = params.get("expires_in");
						if (tmpExpires != null) {
							expires_ins = tmpExpires.get(0);
						}
					}
					// Both access_token and expires_in must be present. Otherwise only a toast is
					// shown and no login task starts.
					if (StringUtils.isEmpty(accessTokens) || StringUtils.isEmpty(expires_ins)) {
						ToastUtils.showMessage("获取QQ access_token失败！");
					} else {
						LoginManager configManager = DealsApplication.getConfigManager();
						String access_token = accessTokens;
						// expires_in is in seconds and becomes an absolute time in milliseconds.
						// For example, "7776000" gives now plus 7,776,000,000 ms.
						long expires_time = System.currentTimeMillis() + Long.parseLong(expires_ins) * 1000;
						String expiresIn = expires_ins;
						// The token and expiry are saved only if LoginManager accepts them, but
						// the login task with type 2 starts either way.
						if(LoginManager.isCookieValid(access_token, expires_time)) {
				    		SharedPreferences.Editor editor = configManager.getPrefs().edit();
				    		editor.putString("QQ_ACCESS_TOKEN", access_token);
				    		editor.putLong("QQ_EXPIRES_IN", expires_time);
				    		editor.commit();
				    		Logger.debug(configManager, "QQ Session Valid, expires_in = " + expiresIn);
				    	}
						userInfoTask = new ThirdPartyLoginTask(ThirdPartyLoginActivity.this, 2).execute();
					}
				}
				// Hides the spinner at every page finish, not only on the callback page.
				if (progressMenuItem != null) {
					progressMenuItem.setVisible(false);
				}
			}
		});

		Bundle args = getIntent().getExtras();
		if (args != null) {
			loginType = args.getInt("TYPE_LOG_IN");
		}

		showProgress();

		String logInURL = "";
		// QQ asks for the token directly, while Weibo asks for a code that needs a server
		// exchange. Each redirect URI must match the prefix checked in the WebViewClient above.
		if (loginType == 2) {
			String redirectURL = "http://www.shop.example/login/oauth/qq/callback?url=http%3A%2F%2Fwww.shop.example%2Fblank.html";
			logInURL = "https://graph.qq.com/oauth2.0/authorize?" +
					"response_type=token&" +
					"client_id=" + "YOUR_QQ_APP_ID" + "&"+
					"redirect_uri=" + UrlBuilder.urlEncode(redirectURL) +
					"&scope=get_user_info,add_share,check_page_fans";
		} else if (loginType == 1) {
			String redirectURL = "http://shop.example";
			logInURL = "https://open.weibo.cn/oauth2/authorize?" +
					"client_id=" + "YOUR_WEIBO_APP_KEY" + "&" +
					"redirect_uri=" + UrlBuilder.urlEncode(redirectURL) +
					"&response_type=code&display=mobile";
		}
		Logger.error("log in url", logInURL);
		webView.loadUrl(logInURL);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// progressMenuItem is null until the menu is built, which can be after onCreate calls
		// showProgress. Every use therefore null-checks it.
		getMenuInflater().inflate(R.menu.circle_progress, menu);

		progressMenuItem = menu.findItem(R.id.action_progress);

		if (progressMenuItem != null) {
			MenuItemCompat.setActionView(progressMenuItem, R.layout.progress_bar_small);
		}

		return true;
	}

	final void showProgress() {
		if (progressMenuItem != null) {
			progressMenuItem.setVisible(true);
		}
	}

	@Override
	protected void onPause() {
		// Cancelling both tasks here abandons a login in progress when the user leaves this
		// screen.
		AndroidUtils.cancelTask(userInfoTask);
		AndroidUtils.cancelTask(tokenTask);

		super.onPause();

		PushManager.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PushManager.onResume(this);
	}

	/**
	 * Exchanges a Weibo authorization code for an access token off the main thread. On success it
	 * chains into ThirdPartyLoginTask with type 1; on failure it shows a toast.
	 */
	final class AccessTokenTask extends AsyncTask<Void, Void, Boolean> {
		private final String authCode;

		public AccessTokenTask(String authCode) {
			this.authCode = authCode;
		}

		@Override
		protected Boolean doInBackground(Void... voids) {
			return fetchToken();
		}

		@Override
		protected void onPostExecute(Boolean succeed) {
			super.onPostExecute(succeed);
			if (succeed) {
				userInfoTask = new ThirdPartyLoginTask(ThirdPartyLoginActivity.this, 1).execute();
			} else {
				ToastUtils.showMessage("获取新浪微博access_token失败！");
			}
		}

		/**
		 * POSTs the code exchange and reads access_token, expires_in and uid from the JSON reply.
		 * A missing key or an unparsable reply throws into the catch and returns false. An empty
		 * token or expiry also returns false.
		 */
		private Boolean fetchToken() {
			String url = "https://open.weibo.cn/oauth2/access_token?" +
					"client_id=" + "YOUR_WEIBO_APP_KEY" + "&" +
					"client_secret=" + "" + "&" +
					"grant_type=authorization_code&" +
					"code=" + authCode + "&" +
					"redirect_uri=" + UrlBuilder.urlEncode("http://shop.example");
			String response = HttpClientUtils.postRequest(url);
			try {
				JSONObject jsonRet = new JSONObject(response);
				String accessTokens = jsonRet.getString("access_token");
				String expires_ins = jsonRet.getString("expires_in");
				String uid = jsonRet.getString("uid");
				if (StringUtils.isEmpty(accessTokens) || StringUtils.isEmpty(expires_ins)) {
					return false;
				} else {
					// The token is built from the raw expires_in string and saved with its uid
					// through the config manager.
					Oauth2AccessToken accessToken = new Oauth2AccessToken(accessTokens, expires_ins);
					accessToken.setUid(uid);
					DealsApplication.getConfigManager().saveWeiboToken(accessToken);
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(response);
			}
			return false;
		}
	}
}
