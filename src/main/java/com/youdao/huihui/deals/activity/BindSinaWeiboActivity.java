/*
 * Binds a Sina Weibo account by running the Weibo SDK's single-sign-on authorization as soon as
 * the screen is created. onCreate builds the AuthInfo and SsoHandler and starts authorize with a
 * WeiboAuthCallback. When the SDK hands control back through onActivityResult, the handler's
 * authorizeCallBack routes the outcome to that callback. On a valid token the callback stores the
 * token, uid and expiry in the config manager's preferences and marks the account bound. Every
 * other outcome shows a toast and finishes with RESULT_CANCELED, so the screen lives for a single
 * authorization attempt.
 */
package com.youdao.huihui.deals.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import unnamed.LoginManager;
import unnamed.Logger;
import unnamed.PushManager;
import unnamed.StringUtils;
import unnamed.SwipeBackActivity;
import unnamed.ToastUtils;

public class BindSinaWeiboActivity extends SwipeBackActivity {
    /**
     * Kept as a field because onActivityResult must pass the returned result to the same handler
     * that started authorization.
     */
    private SsoHandler ssoHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_page_log_in);

        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://deals.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        ssoHandler = new SsoHandler(this, authInfo);
        // Authorization starts at once; the empty login layout is only a backdrop while the SDK
        // flow runs.
        ssoHandler.authorize(new WeiboAuthCallback());
    }

    @Override
    public void onResume() {
        super.onResume();
        PushManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PushManager.onPause(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            Logger.debug(this, "=====onActivityResult=mSsoHandler resultCode = " + resultCode + " requestCode = " + requestCode);
            // authorizeCallBack lets the SDK finish the sign-on exchange and then call one of the
            // WeiboAuthCallback methods.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    final class WeiboAuthCallback implements WeiboAuthListener {
        @Override
        public final void onComplete(final Bundle values) {
            Logger.debug(this, "===================AuthDialogListener=onComplete==========");
            for (final String key : values.keySet()) {
                Logger.debug(this, "values:key = " + key);
            }
            // parseAccessToken builds the token from the returned bundle, and isSessionValid
            // decides between the success branch and the failure branch.
            final Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                Logger.debug(this, "===================getAccessToken - onComplete===================");
                Logger.debug(this, "data --- UID: " + mAccessToken.getUid() + ", Expires In: " + mAccessToken.getExpiresTime());

                // 保存Token到Preference
                final SharedPreferences.Editor editor = DealsApplication.getConfigManager().getPrefs().edit();
                editor.putString("WEIBO_BOUND_ACCESS_TOKEN", mAccessToken.getToken());
                editor.putString("WEIBO_BOUND_UID", mAccessToken.getUid());
                editor.putLong("WEIBO_BOUND_EXPIRES_TIME", mAccessToken.getExpiresTime());
                editor.commit();

                // The bound state is set twice: on the in-memory weiboBound flag and as
                // IS_WEIBO_BOUND in the same preferences that hold the token.
                final LoginManager mgr = DealsApplication.getConfigManager();
                mgr.weiboBound = true;
                mgr.getPrefs().edit().putBoolean("IS_WEIBO_BOUND", mgr.weiboBound).apply();
                ToastUtils.showMessage("微博绑定成功！");
                BindSinaWeiboActivity.this.finish();
            } else {
                // A missing or empty code is replaced with an empty string, so the toast never
                // shows the text null.
                String code = values.getString("code");
                if (StringUtils.isEmpty(code)) {
                    code = "";
                }
                ToastUtils.showMessage(BindSinaWeiboActivity.this, "微博登录失败！\nerror code: " + code);
                BindSinaWeiboActivity.this.setResult(RESULT_CANCELED);
                BindSinaWeiboActivity.this.finish();
            }
        }

        /**
         * User cancellation and SDK errors end the same way as an invalid token: a toast,
         * RESULT_CANCELED and finish.
         */
        @Override
        public final void onCancel() {
            Logger.debug(this, "Auth canceled");
            ToastUtils.showMessage(BindSinaWeiboActivity.this, "取消微博绑定！");
            BindSinaWeiboActivity.this.setResult(RESULT_CANCELED);
            BindSinaWeiboActivity.this.finish();
        }

        @Override
        public final void onWeiboException(final WeiboException e) {
            Logger.debug(this, "Auth exception: " + e.getMessage());
            ToastUtils.showMessage(BindSinaWeiboActivity.this, "微博绑定出现意外！");
            BindSinaWeiboActivity.this.setResult(RESULT_CANCELED);
            BindSinaWeiboActivity.this.finish();
        }
    }
}
