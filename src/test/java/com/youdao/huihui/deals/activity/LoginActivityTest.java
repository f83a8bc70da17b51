/*
 * Covers LoginActivity and its sign-in paths against the account resource folder. signIn fills the
 * account and password fields, taps login and idles. After that, tests check the request the
 * backend received, the toast, whether the screen is finishing and what was saved. Saved state is
 * read back through a new LoginManager and through the TYPE_LOG_IN preference. Its value differs
 * by path: 1 for the account path, 3 after the login_qq web flow and 4 for the weixin token.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.LoginWeixinEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import unnamed.LoginManager;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner("src/test/resources/account");
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private Activity signIn(String account, String password) throws Exception {
        Activity activity = runner.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((TextView) activity.findViewById(R.id.input_user)).setText(account);
        ((TextView) activity.findViewById(R.id.input_key)).setText(password);
        AppRunner.tap(activity.findViewById(R.id.button_login));
        // idle() lets the login request and its answer be handled before the caller inspects the
        // screen, the toast or the backend's request list.
        runner.idle();
        return activity;
    }

    @Test
    public void accountSignInEndsSignedInAndIsKeptOverARestart() throws Exception {
        Activity activity = signIn("ming@163.com", "secret");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The account login is a POST with form fields in its body, which is why the account's @
        // appears percent-encoded as %40.
        assertEquals("POST", runner.backend.requests().get(0).method);
        assertTrue(runner.backend.requests().get(0).body.contains("email=ming%40163.com"));
        LoginManager restarted = new LoginManager();
        assertTrue(restarted.loggedIn);
        assertEquals("小明", restarted.userInfo.getName());
        assertEquals(1, DealsApplication.getConfigManager().getPrefs().getInt("TYPE_LOG_IN", 0));
    }

    @Test
    public void emptyFieldsGetTheAppsMessageAndSendNothing() throws Exception {
        // An empty password is rejected before any network call: the app's toast appears, the
        // screen stays open and the backend records no request.
        Activity activity = signIn("ming@163.com", "");

        assertEquals("输入不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(runner.backend.requests().isEmpty());
    }

    @Test
    public void aRefusalFromTheServerShowsItsMessage() throws Exception {
        // The account folder answers this account with a refusal whose message becomes the toast,
        // and the config manager stays not logged in.
        Activity activity = signIn("frozen@163.com", "secret");

        assertEquals("该帐号已被冻结", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(DealsApplication.getConfigManager().loggedIn);
    }

    @Test
    public void qqSignInWithoutTheAppRunsThroughTheWebPageAndTheTokenEndpoint() throws Exception {
        Activity login = runner.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppRunner.tap(login.findViewById(R.id.login_qq));
        Intent web = shadowOf(login).getNextStartedActivity();
        // Without the external app, tapping login_qq starts the web login screen with TYPE_LOG_IN
        // 2 in its extras.
        assertEquals(2, web.getIntExtra("TYPE_LOG_IN", 0));

        Activity page = runner.start(web);
        WebView webView = (WebView) page.findViewById(R.id.web_view_log_in);
        // The web screen takes the token from the access_token field in the finished page URL's
        // fragment, sends it to the token endpoint, and then finishes with RESULT_OK.
        shadowOf(webView).getWebViewClient().onPageFinished(webView,
                "http://www.shop.example/blank.html#access_token=qqtoken&expires_in=3600");
        runner.idle();

        assertTrue(runner.backend.requests().get(0).query.contains("access_token=qqtoken"));
        assertEquals("/login/oauth/qq/token.json", runner.backend.requests().get(0).path);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Robolectric does not deliver activity results on its own, so the web screen's result is
        // handed back by hand; the login screen then finishes and saves TYPE_LOG_IN as 3, not the
        // 2 given to the web screen.
        shadowOf(login).receiveResult(web, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(3, DealsApplication.getConfigManager().getPrefs().getInt("TYPE_LOG_IN", 0));
        assertEquals("小明", new LoginManager().userInfo.getName());
    }

    @Test
    public void weiboOpensItsSignInScreenForAResult() throws Exception {
        Activity login = runner.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppRunner.tap(login.findViewById(R.id.login_weibo));
        ShadowActivity.IntentForResult weibo = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginWeiboActivity.class.getName(), weibo.intent.getComponent().getClassName());
        // The login_weibo button uses startActivityForResult with request code 2.
        assertEquals(2, weibo.requestCode);
    }

    @Test
    public void weixinTokenGoesToTheAppsEndpointAndEndsSignedIn() throws Exception {
        Activity login = runner.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The token and open id are committed to preferences before the event is posted, because
        // the openid in the token request comes from them and not from the event's string.
        DealsApplication.getConfigManager().getPrefs().edit().putString("WEIXIN_ACCESS_TOKEN", "wxtoken")
                .putString("WEIXIN_OPEN_ID", "wxopenid").commit();
        // The event on the default EventBus reaches the running login screen, which sends the
        // weixin token request and finishes; idle() lets that exchange complete.
        EventBus.getDefault().post(new LoginWeixinEvent("accessToken_openid"));
        runner.idle();

        assertEquals("/login/outer/open_weixin/token.json", runner.backend.requests().get(0).path);
        assertTrue(runner.backend.requests().get(0).query.contains("openid=wxopenid"));
        assertTrue(login.isFinishing());
        assertEquals(4, DealsApplication.getConfigManager().getPrefs().getInt("TYPE_LOG_IN", 0));
        assertTrue(new LoginManager().loggedIn);
    }
}
