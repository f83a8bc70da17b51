/*
 * Starts each listed activity in turn on one runner and compares the text of its title_text view
 * with an exact expected label.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens that title their bar with their own label show that label, not the app's name. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTitlesTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner("src/test/resources/account");
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /**
     * Each call starts a new activity of the given type through the same runner. Every screen
     * checked must have a TextView with the id title_text.
     */
    private String barTitle(Class<? extends Activity> type) throws Exception {
        Activity activity = runner.start(new Intent(RuntimeEnvironment.getApplication(), type));
        return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
    }

    /**
     * LogInQQActivity and ThirdPartyLoginActivity are expected to show the same label, QQ登录.
     */
    @Test
    public void eachScreenTitlesItsBarWithTheNameOfWhatOpensIt() throws Exception {
        assertEquals("切换数据源", barTitle(DataRootActivity.class));
        assertEquals("设置", barTitle(SettingsActivity.class));
        assertEquals("品类定制", barTitle(CustomPushCategoryActivity.class));
        assertEquals("关键词定制", barTitle(CustomPushKeywordActivity.class));
        assertEquals("个人信息", barTitle(UserInfoActivity.class));
        assertEquals("推荐给朋友", barTitle(NpsActivity.class));
        assertEquals("登录", barTitle(LoginActivity.class));
        assertEquals("QQ登录", barTitle(LogInQQActivity.class));
        assertEquals("QQ登录", barTitle(ThirdPartyLoginActivity.class));
        assertEquals("修改昵称", barTitle(ModifyNicknameActivity.class));
        assertEquals("帮助", barTitle(HelpActivity.class));
    }
}
