/*
 * Signs the user in through the Tencent SDK, then runs a ThirdPartyLoginTask to finish the app
 * login. When the SDK session is already valid, onCreate starts the task at once. Otherwise it
 * opens the SDK login, and QqLoginListener handles the outcome. onActivityResult must forward to
 * the SDK, or the listener is never called. A completed login saves the tokens to the config
 * manager's preferences when they check out, then starts the task either way. An error or a cancel
 * finishes the activity with RESULT_CANCELED. Back and onDestroy cancel the task if it is still
 * running.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

import org.json.JSONObject;

import unnamed.AndroidUtils;
import unnamed.LoginManager;
import unnamed.Logger;
import unnamed.PushManager;
import unnamed.ThirdPartyLoginTask;
import unnamed.ToastUtils;

public class LogInQQActivity extends Activity {
	
	private LoginManager qqTokenStore;
	private AsyncTask<Void, Integer, Boolean> loginTask;
	
	private CustomActionBar actionBar;
	private View progressView;
	
	/**
	 * Static, so it is shared across instances; each onCreate replaces it with a new instance.
	 */
	public static Tencent tencentApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty_page_log_in);
		
		progressView = findViewById(R.id.progress_container_log_in);
		progressView.setVisibility(View.GONE);
		
		actionBar = (CustomActionBar) findViewById(R.id.title);
		actionBar.setTitle(getTitle().toString());
		
		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		qqTokenStore = DealsApplication.getConfigManager();
		if (tencentApi.isSessionValid()) {
			startUserInfoFetch();
		} else {
			tencentApi.login(this, "all", new QqLoginListener());
		}
	}
	
	private void startUserInfoFetch() {

		// The spinner stays visible until the task or the activity ends, because nothing here
		// hides it again.
		progressView.setVisibility(View.VISIBLE);
		
		// The handle is kept so that back and onDestroy can cancel the task.
		loginTask = new ThirdPartyLoginTask(this, 2)
				.execute();
	}
	
	@Override
	public void onBackPressed() {
		
		if (null != loginTask) {
			loginTask.cancel(true);
			Logger.debug(this, "log in task cancelled.");
		}
		
		super.onBackPressed();
	}
	
	final class QqLoginListener implements IUiListener {

		@Override
		public final void onComplete(JSONObject response) {
			Logger.debug(this, "============BaseUiListener=onComplete============");
			LoginManager tokenStore = qqTokenStore;
			String payToken = response.optString("pay_token");
			String openId = response.optString("openid");
			String pfKey = response.optString("pfkey");
			String accessToken = response.optString("access_token");
			String expiresIn = response.optString("expires_in");
			// expires_in is in seconds and becomes an absolute time in milliseconds, so "3600"
			// gives now plus 3,600,000 ms.
			Long expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
			// Tokens are saved only when LoginManager.isCookieValid accepts them, but the fetch
			// below starts either way.
			if (LoginManager.isCookieValid(accessToken, expiresAt)) {
				SharedPreferences.Editor editor = tokenStore.getPrefs().edit();
				editor.putString("QQ_PAY_TOKEN", payToken);
				editor.putString("QQ_OPEN_ID", openId);
				editor.putString("QQ_PF_KEY", pfKey);
				editor.putString("QQ_ACCESS_TOKEN", accessToken);
				editor.putLong("QQ_EXPIRES_IN", expiresAt);
				// commit writes synchronously, so the tokens are stored before the fetch task
				// starts.
				editor.commit();
				Logger.debug(tokenStore, "QQ Session Valid, openid = " + openId + " expires_in = " + expiresIn);
			}
			startUserInfoFetch();
		}

		@Override
		public final void onError(UiError uiError) {
			Logger.debug(this, "============BaseUiListener=onError============");
			Logger.debug(this, "code: " + uiError.errorCode + ", msg: " + uiError.errorMessage + ", detail:" + uiError.errorDetail);
			ToastUtils.showMessage(LogInQQActivity.this, "登录QQ出现错误！");
			// RESULT_CANCELED tells the calling screen that no login took place.
			LogInQQActivity.this.setResult(RESULT_CANCELED);
			LogInQQActivity.this.finish();
		}

		@Override
		public final void onCancel() {
			Logger.debug(this, "============BaseUiListener=onCancel============");
			ToastUtils.showMessage(LogInQQActivity.this, "登录已取消...");
			LogInQQActivity.this.setResult(RESULT_CANCELED);
			LogInQQActivity.this.finish();
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the login screen's result to the SDK, which then calls the matching
        // QqLoginListener method.
        tencentApi.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        PushManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PushManager.onPause(this);
    }

    @Override
    protected void onDestroy() {
    	// Stops a login task still running when the activity is closed.
    	AndroidUtils.cancelTask(loginTask);
        super.onDestroy();
    }
}
