/*
 * Runs Weibo single sign-on as soon as the screen opens: onCreate starts SsoHandler.authorize, and
 * the SDK's answer returns through onActivityResult to WeiboAuthCallback. A valid token is saved
 * in the config manager, and ThirdPartyLoginTask with argument 1 continues the login while
 * progress shows. An invalid token, a cancel or an exception each show a toast and finish with
 * RESULT_CANCELED.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import unnamed.AndroidUtils;
import unnamed.LoginManager;
import unnamed.Logger;
import unnamed.PushManager;
import unnamed.StringUtils;
import unnamed.ThirdPartyLoginTask;
import unnamed.ToastUtils;

/**
 * 微博登陆
 * 
 */
public class LoginWeiboActivity extends Activity {

    /**
     * Created in onCreate and kept so onActivityResult can forward the sign-on response to it.
     */
    private SsoHandler ssoHandler;
    /** 微博登陆进度条*/
    private View progressView;

    /**
     * Set only once a valid token has arrived; onBackPressed and onDestroy check and cancel it.
     */
    private AsyncTask<Void, Integer, Boolean> loginTask;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.empty_page_log_in);
        progressView = findViewById(R.id.progress_container_log_in);
        progressView.setVisibility(View.GONE);
        // 创建微博实例
        final AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://shop.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // authorize is called straight away, so the screen shows nothing of its own beyond the
        // hidden progress view until the callback runs.
        ssoHandler = new SsoHandler(this, authInfo);
        ssoHandler.authorize(new WeiboAuthCallback()); // 登陆授权
    }

    @Override
    public void onBackPressed() {
        // The cancel toast appears only once the login task exists; before a token arrives, back
        // simply closes the screen.
        if (loginTask != null) {
            loginTask.cancel(true);
            ToastUtils.showMessage(this, "登录已取消...");
            Logger.debug(this, "log in task cancelled.");
        }
        super.onBackPressed();
    }

    /**
     * 把授权结果交给 SsoHandler 处理。
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Sign-on that goes through another app returns here as an activity result;
        // authorizeCallBack turns it into a WeiboAuthCallback call, and without this forward none
        // of that callback's methods would run.
        if (ssoHandler != null) {
            Logger.debug(this, "=====onActivityResult=mSsoHandler "
                    + "resultCode = " + resultCode + " requestCode = " + requestCode);
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 微博认证授权回调类
     */
    final class WeiboAuthCallback implements WeiboAuthListener {

        @Override
        public void onComplete(final Bundle values) {
            Logger.debug(this, "===================AuthDialogListener=onComplete==========");
            for (String key : values.keySet()) {
                Logger.debug(this, "values:key = " + key);
            }

            // 从 Bundle 中解析 Token
            final Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                Logger.debug(this, "===================getAccessToken - onComplete===================");
                Logger.debug(this, "data --- UID: " + mAccessToken.getUid() + ", Expires In: "
                        + mAccessToken.getExpiresTime());

                // 保存 Token
                final LoginManager config = DealsApplication.getConfigManager();
                config.saveWeiboToken(mAccessToken);
                progressView.setVisibility(View.VISIBLE);

                loginTask = new ThirdPartyLoginTask(LoginWeiboActivity.this, 1)
                        .execute();
            } else {
                // When the session is invalid, the bundle's "code" value is appended to the
                // failure toast; if the code is missing or empty, the toast ends with "error code:
                // " and nothing after it.
                final String code = values.getString("code");
                String errorCode = "";
                if (!StringUtils.isEmpty(code)) {
                    errorCode = code;
                }

                ToastUtils.showMessage(LoginWeiboActivity.this, "微博登录失败！\n" + "error code: " + errorCode);
                setResult(RESULT_CANCELED);
                finish();
            }
        }

        @Override
        public void onCancel() {
            Logger.debug(this, "Auth canceled");
            ToastUtils.showMessage(LoginWeiboActivity.this, "取消微博登录！");
            setResult(RESULT_CANCELED);
            finish();
        }

        @Override
        public void onWeiboException(final WeiboException e) {
            Logger.debug(this, "Auth exception: " + e.getMessage());
            ToastUtils.showMessage(LoginWeiboActivity.this, "微博登录出现意外！");
            setResult(RESULT_CANCELED);
            finish();
        }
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
        // Closing the screen cancels a running login task.
        AndroidUtils.cancelTask(loginTask);
        super.onDestroy();
    }
}
