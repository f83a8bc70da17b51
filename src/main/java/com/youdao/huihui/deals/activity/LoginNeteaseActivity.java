/*
 * Runs a stand-alone account login form. startLogin validates the typed name and password, checks
 * the network, clears the old cookie and user info, and runs UrsLoginTask directly with this
 * activity as its callback. onResult records the login flag. On success it stores the user name
 * and finishes with RESULT_OK; on failure it toasts the message and sets RESULT_CANCELED while
 * staying open. loginTask is kept so back press and onPause can cancel the request.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ResponseStatus;

import unnamed.Analytics;
import unnamed.AndroidUtils;
import unnamed.LoginManager;
import unnamed.Logger;
import unnamed.NetworkTask.TaskCallback;
import unnamed.PushManager;
import unnamed.SharedPrefsHelper;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrsLoginTask;
import unnamed.UserNameAdapter;

/**
 * 登陆页面
 * 
 */
public class LoginNeteaseActivity extends Activity implements TaskCallback<ResponseStatus> {

    /**用户帐号输入栏*/
    private AutoCompleteTextView userInput;
    /**密码输入框*/
    private EditText passwordInput;
    /**登陆提示进度条*/
    private LinearLayout progressContainer;
    /**登录用户名*/
    private String userName;
    /**输入密码*/
    private String password;

    /**应用状态管理实例*/
    private LoginManager appState;
    /**登录网易任务*/
    private AsyncTask<Void, Void, ResponseStatus> loginTask;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 统计页面访问
        Analytics.onEvent("pv_log_in_netease");
        // appState is set before any view is wired, because startLogin and onResult both use it.
        appState = DealsApplication.getConfigManager();
        setContentView(R.layout.activity_login_netease);

        final TextView findBackText = (TextView) findViewById(R.id.find_back_password);
        findBackText.setText(Html.fromHtml(getString(R.string.link_find_back_password)));
        findBackText.setMovementMethod(LinkMovementMethod.getInstance());

        userInput = (AutoCompleteTextView) findViewById(R.id.input_user);
        passwordInput = (EditText) findViewById(R.id.input_key);
        progressContainer = (LinearLayout) findViewById(R.id.progress_container_log_in);

        // The button and the keyboard's Send action both call startLogin.
        final Button button = (Button) findViewById(R.id.button_login);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startLogin();
            }
        });
        hideProgress();

        // Fills the account field only when it is empty, reading pref_netease_user_name, the same
        // key onResult writes after a successful login; it falls back to an empty string.
        final Editable editable = userInput.getText();
        if (editable != null && StringUtils.isEmpty(editable.toString())) {
            final SharedPreferences prefs = SharedPrefsHelper.getDefaultPreferences();
            final String userName = prefs.getString("pref_netease_user_name", "");
            userInput.setText(userName);
            AndroidUtils.moveCursorToEnd(userInput);
        }
        final UserNameAdapter adapter = new UserNameAdapter(this, R.layout.dropdown_item_1line);
        userInput.setAdapter(adapter);

        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean hideInput = false;
                // Returning true only for Send consumes that action; all other editor actions keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    hideInput = true;
                    startLogin();
                }
                return hideInput;
            }
        });

    }

    /**
     * If getText returns null, the value from the previous attempt is kept. An empty field gives
     * an input toast, and no network gives the not-connected toast. Unlike LoginActivity, no URSdk
     * token request comes first: the cookie and user info are cleared, progress is shown and
     * UrsLoginTask starts at once.
     */
    public void startLogin() {
        Analytics.onEvent("log_in_netease_click");

        Editable editable;
        editable = userInput.getText();
        if (editable != null) {
            userName = editable.toString();
        }
        editable = passwordInput.getText();
        if (editable != null) {
            password = editable.toString();
        }

        boolean loginResult = true;
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)) {
            loginResult = false;
        }

        if (!loginResult) {
            ToastUtils.showMessage(this, "输入不正确，请重新输入！");
        } else {
            if (!AndroidUtils.isNetworkConnected(this)) {
                ToastUtils.showResource(this, Integer.valueOf(R.string.network_not_connected));
            } else {
                appState.clearCookie();
                appState.clearUserInfo();
                // 尝试登陆网易
                progressContainer.setVisibility(View.VISIBLE);
                final String user = StringUtils.normalizeAtSign(userName);
                loginTask = new UrsLoginTask(user, password, this).execute();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only a task still in RUNNING state is cancelled; pending or finished tasks are left
        // alone before the default back handling finishes the screen.
        if (loginTask != null && loginTask.getStatus() == AsyncTask.Status.RUNNING) {
            loginTask.cancel(true);
            Logger.verbose(this, "log in cancelled.");
        }
        super.onBackPressed();
    }


    @Override
    public void onResult(final ResponseStatus result) {
        boolean logged = result.isSucceed();
        appState.setLoggedIn(logged);
        hideProgress();
        if (logged) {
            // 登录成功
            ToastUtils.showMessage("登录成功！");
            if (!StringUtils.isEmpty(userName)) {
                final SharedPreferences prefs = SharedPrefsHelper.getDefaultPreferences();
                prefs.edit().putString("pref_netease_user_name", userName).apply();
            }
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // 登录失败，提示信息
            if (StringUtils.isEmpty(result.getMessage())) {
                ToastUtils.showMessage("登录商城失败！");
            } else {
                ToastUtils.showMessage(result.getMessage());
            }
            setResult(Activity.RESULT_CANCELED);
        }
    }

    private void hideProgress() {
        progressContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PushManager.onResume(this);
    }

    @Override
    protected void onPause() {
        // Hiding progress after handing the task to cancelTask means the form does not come back
        // with a spinner for a request that was stopped.
        AndroidUtils.cancelTask(loginTask);
        hideProgress();
        super.onPause();
        PushManager.onPause(this);
    }
}
