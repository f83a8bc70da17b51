package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        activity.findViewById(R.id.button_login).performClick();
        runner.idle();
        return activity;
    }

    @Test
    public void accountSignInEndsSignedInAndIsKeptOverARestart() throws Exception {
        Activity activity = signIn("ming@163.com", "secret");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("POST", runner.backend.requests().get(0).method);
        assertTrue(runner.backend.requests().get(0).body.contains("email=ming%40163.com"));
        LoginManager restarted = new LoginManager();
        assertTrue(restarted.loggedIn);
        assertEquals("小明", restarted.userInfo.getName());
        assertEquals(1, DealsApplication.getConfigManager().getPrefs().getInt("TYPE_LOG_IN", 0));
    }

    @Test
    public void emptyFieldsGetTheAppsMessageAndSendNothing() throws Exception {
        Activity activity = signIn("ming@163.com", "");

        assertEquals("输入不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(runner.backend.requests().isEmpty());
    }

    @Test
    public void aRefusalFromTheServerShowsItsMessage() throws Exception {
        Activity activity = signIn("frozen@163.com", "secret");

        assertEquals("该帐号已被冻结", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(DealsApplication.getConfigManager().loggedIn);
    }
}
