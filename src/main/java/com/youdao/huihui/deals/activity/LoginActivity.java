/*
 * Runs the main sign-in screen, with account login through URSdk and third-party login through
 * Weixin, QQ and Weibo. Whichever route succeeds, the screen stores the login type, broadcasts the
 * change and finishes with RESULT_OK. The account path runs startNeteaseLogin, then the URSdk
 * token request, then neteaseCallback, then UrsLoginTask, then onResult. If the server answers
 * with HTML, onResult renders it in loginWebView, whose LoginWebViewClient starts CookieFetchTask
 * and hands the cookie to cookieCallback. QQ and Weibo run in child activities that report back to
 * onActivityResult by request code, while Weixin reports through EventBus events to
 * onEventMainThread.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.LoginWeixinEvent;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.widget.CustomActionBar;
import com.youdao.huihui.deals.widget.NoUnderlineSpan;

import unnamed.AndroidUtils;
import unnamed.AppConstants;
import unnamed.Analytics;
import unnamed.HttpClientUtils;
import unnamed.LoginManager;
import unnamed.Logger;
import unnamed.NetworkTask;
import unnamed.NetworkTask.TaskCallback;
import unnamed.PushManager;
import unnamed.SharedPrefsHelper;
import unnamed.StringUtils;
import unnamed.ThirdPartyLoginTask;
import unnamed.ToastUtils;
import unnamed.UrsLoginTask;
import unnamed.UserNameAdapter;
import de.greenrobot.event.EventBus;
import android.support.v4.content.LocalBroadcastManager;

public class LoginActivity extends Activity implements View.OnClickListener, TaskCallback<ResponseStatus> {

    /**
     * Static, so one value is shared by every instance of this screen. A Weixin click sets it, the
     * "success" and "fail" events and onDestroy clear it, and onClick and showProgress read it to
     * block repeated Weixin taps and to pick the Weixin progress text.
     */
    public static boolean loginInProgress = false;
    /**用户帐号输入栏*/
    private AutoCompleteTextView userInput;
    /**密码输入框*/
    private EditText passwordInput;
    /**登录进度条*/
    private LinearLayout progressContainer;
    /**登录用户名*/
    private String userName;
    /**输入密码*/
    private String password;

    /**应用状态管理实例*/
    private LoginManager appState;
    /**登录网易任务*/
    private AsyncTask<Void, Void, ResponseStatus> loginTask;
    /**
     * Assigned to this activity at the end of onCreate; neteaseCallback passes it to UrsLoginTask,
     * so the server's answer arrives in onResult.
     */
    TaskCallback<ResponseStatus> responseCallback;

    /**微信登陆*/
    private IWXAPI weixinApi;
    /**
     * Holds the ThirdPartyLoginTask started by the "accessToken_openid" event; onPause cancels it,
     * and while it is non-null, back press also shows the cancel toast.
     */
    private AsyncTask<Void, Integer, Boolean> weixinTask;

    /**进度条文本*/
    private TextView progressText;

    /**
     * Hidden until a failed login returns a message containing "html"; then it renders that page
     * and LoginWebViewClient watches where it navigates.
     */
    private WebView loginWebView;

    /**
     * Made visible only when the network check in onCreate passes and the Weixin app reports as
     * installed.
     */
    private LinearLayout weixinLoginView;
    /**
     * 可能的登录错误：<br>
     * 460: 用户名密码错误<br>
     * 420: 用户不存在<br>
     * */
    private URSAPICallback neteaseCallback = new URSAPICallback() {
        // Second step of account login: once URSdk accepts the token request, the same user name
        // (passed through normalizeAtSign) and password go to UrsLoginTask. Both fields were
        // captured by startNeteaseLogin before requestURSLogin, so they must not be changed in
        // between.
        @Override
        public void onSuccess(URSAPI api, Object result, Object tag) {
            Logger.error("token received");
            Logger.error("id = " + NEConfig.getId());

            final String user = StringUtils.normalizeAtSign(userName);
            loginTask = new UrsLoginTask(user, password, responseCallback).execute();
        }

        // Turns the URS error code into a toast. 460 gives the wrong-password text, 420 the
        // unknown-user text, and any other code, e.g. 500, gives the generic failure text ending
        // in "500". Progress is then hidden so the form can be used again.
        @Override
        public void onError(URSAPI api, int errorType, int errorCode, Object error, Object tag) {
            Logger.error("errorType = " + errorType);
            Logger.error("code = " + errorCode);
            Logger.error("api = " + api);

            String message;
            switch (errorCode) {
                case 460:
                    message = "密码错误";
                    break;
                case 420:
                    message = "用户不存在";
                    break;
                default:
                    message = "登陆失败，错误 " + errorCode;
                    break;
            }
            ToastUtils.showMessage(message);
            hideProgress();
        }
    };
    /**
     * Built in onCreate and given to each CookieFetchTask that LoginWebViewClient starts; it
     * receives the GET result as the cookie.
     */
    private TaskCallback<String> cookieCallback;


    /**
     * Builds the form and wires every clickable view to onClick. The EventBus registration here is
     * paired with the unregister in onDestroy, and Weixin events cannot reach onEventMainThread
     * without it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.onEventWithParam("login", "1", "pv");
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_login_new);

        final CustomActionBar actionBar = (CustomActionBar) findViewById(R.id.title);
        actionBar.setTitle(getTitle().toString());

        TextView findBackText = (TextView) findViewById(R.id.find_back_password);

        //去除超链的下划线
        final NoUnderlineSpan noLineSpan = new NoUnderlineSpan();
        // The find-password text is HTML, and LinkMovementMethod makes its link clickable. A
        // NoUnderlineSpan is then laid over the whole text to drop the underline, but only when
        // the displayed text is a Spannable.
        findBackText.setText(Html.fromHtml(getString(R.string.link_find_back_password)));
        findBackText.setMovementMethod(LinkMovementMethod.getInstance());
        if (findBackText.getText() instanceof Spannable) {
            final Spannable text = (Spannable) findBackText.getText();
            text.setSpan(noLineSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Last step of the web-page path. The cookie is saved first because fetchUserInfo runs
        // after it. Only when user info comes back is the URS login flag set, type 1 stored and
        // the screen finished; otherwise the screen stays as it is with no message.
        cookieCallback = new TaskCallback<String>() {
            @Override
            public void onResult(final String cookie) {
                // store cookie
                final LoginManager configManager = DealsApplication.getConfigManager();
                configManager.saveCookie(cookie);
                Logger.verbose("LoginNetEaseTask", "cookie received");
                boolean fetched = ThirdPartyLoginTask.fetchUserInfo();
                if (fetched) {
                    appState.setUrsLoggedIn(true);
                    saveLoginType(1);
                    finishWithResult();
                }
            }
        };

        userInput = (AutoCompleteTextView) findViewById(R.id.input_user);
        passwordInput = (EditText) findViewById(R.id.input_key);
        progressContainer = (LinearLayout) findViewById(R.id.progress_container_log_in);
        progressText = (TextView) progressContainer.findViewById(R.id.tv_progress_container_log_in);
        // Progress starts hidden and is shown only while a login attempt runs.
        hideProgress();

        // Fills the account field with the stored NetEase user name only when the field is empty,
        // and moves the cursor to its end so typing continues after it.
        final Editable editable = userInput.getText();
        if (editable != null && StringUtils.isEmpty(editable.toString())) {
            final String userName = LoginManager.getNeteaseUserName();
            userInput.setText(userName);
            AndroidUtils.moveCursorToEnd(userInput);
        }
        final UserNameAdapter adapter = new UserNameAdapter(this, R.layout.dropdown_item_1line);
        userInput.setAdapter(adapter);

        // The keyboard's Send action on the password field submits the form. Returning true
        // consumes that action; any other action returns false and keeps its default handling.
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean hideInput = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    hideInput = true;
                    startNeteaseLogin();
                }
                return hideInput;
            }
        });

        weixinLoginView = (LinearLayout) findViewById(R.id.login_weixin);

        weixinLoginView.setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_weibo).setOnClickListener(this);
        findViewById(R.id.button_login).setOnClickListener(this);
        findViewById(R.id.register_netease).setOnClickListener(this);
        findViewById(R.id.login_user_agreement).setOnClickListener(this);

        loginWebView = (WebView) findViewById(R.id.login_webview);
        loginWebView.setVisibility(View.GONE);

        // Weixin setup runs only when a network is present. Without one, the Weixin row keeps its
        // layout visibility and weixinApi stays null until a Weixin click registers it.
        if (checkNetwork()) {
            // 创建weixin对象
            registerWeixin();
            // 判断微信是否安装[显示/隐藏微信登录选项]
            final boolean wxSupport = weixinApi.isWXAppInstalled();
            if (wxSupport) {
                weixinLoginView.setVisibility(View.VISIBLE);
            } else {
                weixinLoginView.setVisibility(View.GONE);
            }
        }

        // appState and responseCallback are set after the views; they are read only by later
        // clicks and callbacks.
        appState = DealsApplication.getConfigManager();
        responseCallback = this;
    }

    /**
     * Handles every click target. A Weixin tap is ignored while loginInProgress is set. Otherwise
     * the tap registers the API and sets the flag before showProgress so the Weixin text appears,
     * then sends a SendAuth request with the snsapi_userinfo scope; the outcome returns as a
     * LoginWeixinEvent.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.login_weixin:
                if (!loginInProgress) {
                    Analytics.onEventWithParam("login", "1", "weixin");
                    Analytics.onEvent("log_in_click_weixin");
                    // 弹出相关窗口，转到weixin客户端，微信登录
                    final boolean succeed = checkNetwork();
                    if (succeed) {
                        registerWeixin();
                        loginInProgress = true;
                        showProgress();

                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        weixinApi.sendReq(req);
                    }
                }
                break;
            case R.id.login_qq:
                Analytics.onEventWithParam("login", "1", "qq");
                Analytics.onEvent("log_in_click_qq");
                if (checkNetwork()) {
                    // When the QQ package is installed, LogInQQActivity handles QQ login.
                    // Otherwise, on API 11 or newer, ThirdPartyLoginActivity opens with
                    // TYPE_LOG_IN set to 2, and older systems only get a toast. Both launches use
                    // request code 3, which onActivityResult stores as the login type.
                    final boolean installed = AndroidUtils.isPackageInstalled(this, "com.tencent.mobileqq");
                    if (installed) {
                        // call sdk
                        final Intent intent = new Intent(LoginActivity.this, LogInQQActivity.class);
                        startActivityForResult(intent, 3);
                    } else if (Build.VERSION.SDK_INT >= 11) {
                        // launch third activity
                        final Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
                        intent.putExtra("TYPE_LOG_IN", 2);
                        startActivityForResult(intent, 3);
                    } else {
                        ToastUtils.showMessage("当前系统版本不支持网页方式登录！");
                    }
                }
                break;
            case R.id.login_weibo:
                Analytics.onEventWithParam("login", "1", "weibo");
                Analytics.onEvent("log_in_click_weibo");
                if (checkNetwork()) {
                    // 弹出相关窗口，转到weibo客户端，微博登录
                    final Intent intent = new Intent(LoginActivity.this, LoginWeiboActivity.class);
                    // Request code 2 comes back to onActivityResult and is stored as the Weibo
                    // login type.
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.button_login:
                Analytics.onEventWithParam("login", "1", "login_button");
                startNeteaseLogin();
                break;
            case R.id.register_netease:
                // 直接跳转到注册页
                DealsApplication.openUrl(this, "http://reg.email.163.com/unireg/call.do?cmd=register.entrance&from=163mail");
                break;
            case R.id.login_user_agreement:
                // 跳转到用户使用协议
                DealsApplication.openUrl(this, "http://www.shop.example/fx_02.html");
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The clear-login-state menu is inflated only in debug-signed builds;
        // onOptionsItemSelected handles its one item by logging out.
        final boolean isDebugSigned = AndroidUtils.isDebugSigned(this);
        if (isDebugSigned) {
            final MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.log_in, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.clear_log_in_state:
                DealsApplication.getConfigManager().logOut();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * First step of account login. If getText returns null, the value from the previous attempt is
     * kept. An empty name or password gets an input toast, and no network gets the not-connected
     * toast. Otherwise the stored cookie and user info are cleared, progress is shown and URSdk is
     * asked for a token, with the answer going to neteaseCallback.
     */
    public void startNeteaseLogin() {
        // hide input
        AndroidUtils.hideKeyboard(passwordInput);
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
                showProgress();
                final String user = StringUtils.normalizeAtSign(userName);
                URSdk.attach(neteaseCallback).requestURSLogin(user, password);
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request codes double as login types: 2 for Weibo, 3 for QQ, 4 for Weixin. Only RESULT_OK
        // is acted on, so a cancelled child screen leaves this one open; an OK result with any
        // other code is still stored and finishes the screen.
        if (android.app.Activity.RESULT_OK == resultCode) {
            saveLoginType(requestCode);
            switch (requestCode) {
                case 4:
                    Analytics.onEvent("log_in_succeed_weixin");
                    break;
                case 3:
                    Analytics.onEvent("log_in_succeed_qq");
                    break;
                case 2:
                    Analytics.onEvent("log_in_succeed_weibo");
                    break;
            }

            finishWithResult();
        }
    }

    /**
     * Writes the login type under TYPE_LOG_IN in the config manager's preferences. This class uses
     * 1 for account and web login and 2 to 4 as above. It is static and is also called qualified
     * from onEventMainThread.
     */
    private static void saveLoginType(int loginType) {
        // 登录类型
        SharedPreferences prefs = DealsApplication.getConfigManager().getPrefs();
        prefs.edit().putInt("TYPE_LOG_IN", loginType).apply();
    }

    private void finishWithResult() {
        // The local broadcast goes out before setResult and finish, so listeners other than the
        // caller also learn that the login state changed.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_LOG_IN_STATE_CHANGED"));
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Returns true when connected; otherwise it shows the not-connected toast and returns false.
     */
    private boolean checkNetwork() {
        boolean result = true;
        if (!AndroidUtils.isNetworkConnected(this)) {
            ToastUtils.showResource(this, Integer.valueOf(R.string.network_not_connected));
            result = false;
        }
        return result;
    }

    private void showProgress() {
        // The text depends on loginInProgress, so the Weixin click sets the flag before calling
        // this.
        if (loginInProgress) {
            progressText.setText(R.string.progress_bar_log_in_weixin);
        } else {
            progressText.setText(R.string.progress_bar_log_in);
        }
        progressContainer.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Creates and registers a new Weixin API object on every call, once in onCreate and again on
     * each Weixin click.
     */
    private void registerWeixin() {
        weixinApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        weixinApi.registerApp("YOUR_WEIXIN_APP_ID");
    }

    /**
     * Final step of account login. The login flag is recorded either way. On success the typed
     * name is saved under pref_netease_user_name for the next prefill, type 1 is stored and the
     * screen finishes. On failure, an empty message gives a generic toast and a message containing
     * "html" is rendered in loginWebView; any other message is shown as is.
     */
    @Override
    public void onResult(final ResponseStatus result) {
        boolean logged = result.isSucceed();
        appState.setLoggedIn(logged);
        if (logged) {
            // 登录成功
            ToastUtils.showMessage("登录成功！");
            if (!StringUtils.isEmpty(userName)) {
                final SharedPreferences prefs = SharedPrefsHelper.getDefaultPreferences();
                prefs.edit().putString("pref_netease_user_name", userName).apply();
            }
            Analytics.onEvent("log_in_succeed_netease");
            saveLoginType(1);

            finishWithResult();
        } else {
            hideProgress();
            // 登录失败，提示信息
            if (StringUtils.isEmpty(result.getMessage())) {
                ToastUtils.showMessage("登录商城失败！");
            } else {
                if (result.getMessage().contains("html")) {
                    Logger.verbose("LoginNetEaseTask", "message :" + result.getMessage());

                    // JavaScript is enabled and LoginWebViewClient is attached before loading, so
                    // the page can run and its redirects are seen.
                    loginWebView.getSettings().setJavaScriptEnabled(true);
                    loginWebView.setWebViewClient(new LoginWebViewClient());

                    final String url;
                    // The base URL passed to loadDataWithBaseURL is chosen by whether
                    // AppConstants.baseUrl names the corp host; relative links in the returned
                    // page resolve against it.
                    if (AppConstants.baseUrl.contains("corp.example")) {
                        url = "https://reg.163.com/mlogin.jsp?url=http%3A%2F%2Fdev.corp.example%3a7772%2F" +
                                "activate%3Furl%3Dhttp%253A%252F%252Fdev.corp.example" +
                                "%3a7772%252Flogin%253F%2526url%253Dhttp%25253A%25252F%25252Fdev" +
                                ".corp.example%3a7772%25252F&product=shop&type=0&domains=corp" +
                                ".example&savelogin=1&needcookie=1";
                    } else {
                        url = "https://reg.163.com/mlogin.jsp?url=http%3A%2F%2Fwww.shop.example%2F" +
                                "activate%3Furl%3Dhttp%253A%252F%252Fwww.shop.example" +
                                "%252Flogin%253F%2526url%253Dhttp%25253A%25252F%25252F" +
                                "www.shop.example%25252F&product=shop&type=0&domains=shop.example" +
                                "&savelogin=1&needcookie=1";
                    }

                    loginWebView.loadDataWithBaseURL(url, result.getMessage(), "text/html", "UTF-8", null);
                    loginWebView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showMessage(result.getMessage());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onEvent("pv_log_in");
        PushManager.onResume(this);
    }

    @Override
    protected void onPause() {
        // Both tasks are handed to AndroidUtils.cancelTask on every pause, including when a QQ,
        // Weibo or Weixin screen comes to the front.
        AndroidUtils.cancelTask(loginTask);
        AndroidUtils.cancelTask(weixinTask);
        super.onPause();
        PushManager.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static flag keeps a later instance of this screen from starting with a
        // Weixin attempt marked as running.
        super.onDestroy();
        loginInProgress = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The cancel toast appears only after a Weixin ThirdPartyLoginTask has been created; the
        // back-press event is logged in all cases.
        super.onBackPressed();
        if (weixinTask != null) {
            weixinTask.cancel(true);
            ToastUtils.showMessage(this, "登录已取消...");
            Logger.debug(this, "log in task cancelled.");
        }
        Analytics.onEventWithParam("login", "1", "back_press");
    }

    /**
     * EventBus delivers this on the main thread. "accessToken_openid" starts ThirdPartyLoginTask
     * with argument 3 to carry on the login. "success" and "fail" both clear loginInProgress and
     * progress, and "success" also stores type 4 and finishes. Any other status is ignored.
     */
    public void onEventMainThread(LoginWeixinEvent event) {
        if ("success".equals(event.getStatus())) {
            // 登录成功
            loginInProgress = false;
            hideProgress();
            // 登录类型
            LoginActivity.saveLoginType(4);
            Analytics.onEvent("log_in_succeed_weixin");
            finishWithResult();
        } else if ("accessToken_openid".equals(event.getStatus())) {
            weixinTask = new ThirdPartyLoginTask(LoginActivity.this, 3).execute();
        } else if ("fail".equals(event.getStatus())) {
            loginInProgress = false;
            hideProgress();
        }
    }

    /**
     * Runs a GET on the given URL in the background and passes the response to the callback given
     * to NetworkTask; here that is always cookieCallback.
     */
    final class CookieFetchTask extends NetworkTask {
        String url;

        @Override
        protected Object doInBackground(final Object[] params) {
            return HttpClientUtils.getRequest(url);
        }

        public CookieFetchTask(final String url, final TaskCallback<String> callback) {
            super(callback);
            this.url = url;
        }
    }

    final public class LoginWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.verbose("LoginNetEaseTask", url);
            // Every page start is logged. A URL containing AppConstants.crossdomainUrl or the corp
            // next.jsp address starts a cookie fetch, so each matching page load starts its own
            // fetch.
            if (url.contains(AppConstants.crossdomainUrl) || url.contains("http://reg.corp.example/next.jsp")) {
                Logger.verbose("LoginNetEaseTask", "login webview url: " + url);
                new CookieFetchTask(url, cookieCallback).execute();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
