/*
 * Checks the settings screen and the screens it leads to, against the account responses. It covers
 * which activity each row starts, the preferences the toggles write, and the debug unlock on the
 * about page that switches the server root. It also covers the help, feedback, NPS and push
 * keyword screens, together with the requests they send. Activities are started through the
 * runner, except the keyword screen, which uses its own controller so it can be paused. Most
 * checks read the shared preferences, the latest toast and the backend record after runner.idle().
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.demo.floatwindow.FloatWindowServiceCopyCompare;
import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HelpInfo;
import com.youdao.huihui.deals.widget.CheckablePreference;
import com.youdao.huihui.deals.widget.CustomActionBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.PushManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SettingsScreensTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner("src/test/resources/account");
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private Activity start(Class<? extends Activity> type) throws Exception {
        return runner.start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Taps a row and returns the short name of the activity it started. Each call consumes that
     * intent, so successive rows are checked one at a time.
     */
    private static String opened(Activity activity, int rowId) {
        AppRunner.tap(activity.findViewById(rowId));
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    /**
     * The data-root row stays gone until the about page's debug unlock, which the test below
     * covers.
     */
    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        Activity settings = start(SettingsActivity.class);
        assertEquals(".activity.PushPrefActivity", opened(settings, R.id.text_info_push));
        assertEquals(".activity.HelpActivity", opened(settings, R.id.text_info_help));
        assertEquals(".activity.FeedbackActivity", opened(settings, R.id.text_info_feedback));
        assertEquals(".activity.NpsActivity", opened(settings, R.id.text_info_nps));
        assertEquals(".activity.AboutActivity", opened(settings, R.id.text_info_about));
        assertEquals(View.GONE, settings.findViewById(R.id.text_change_data_root).getVisibility());
    }

    /**
     * Each time, the default passed to getBoolean is the opposite of the expected value, so the
     * checks pass only if the key was actually stored. The first tap stores true and starts the
     * float window service; the second stores false and stops that same service.
     */
    @Test
    public void copyCompareToggleKeepsItsSettingAndStartsOrStopsTheFloatWindow() throws Exception {
        Activity settings = start(SettingsActivity.class);
        CheckablePreference toggle = settings.findViewById(R.id.toggle_copy_compare);
        AppRunner.tap(toggle);
        assertTrue(DealsApplication.getDefaultPrefs().getBoolean("pref_key_copy_compare", false));
        assertEquals(FloatWindowServiceCopyCompare.class.getName(),
                shadowOf(settings).getNextStartedService().getComponent().getClassName());
        AppRunner.tap(toggle);
        assertFalse(DealsApplication.getDefaultPrefs().getBoolean("pref_key_copy_compare", true));
        assertEquals(FloatWindowServiceCopyCompare.class.getName(),
                shadowOf(settings).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Eleven taps on the about image bring the toast saying one tap remains; the twelfth unlocks
     * debug mode. After that, a new settings screen shows the data-root row, and tapping it opens
     * DataRootActivity.
     */
    @Test
    public void twelveTapsOnAboutRevealTheDataRootRowWhichSwitchesTheServer() throws Exception {
        Activity about = start(AboutActivity.class);
        for (int i = 0; i < 11; i++) {
            AppRunner.tap(about.findViewById(R.id.imageView));
        }
        assertEquals("还差1次进入调试模式", ShadowToast.getTextOfLatestToast());
        AppRunner.tap(about.findViewById(R.id.imageView));

        Activity settings = start(SettingsActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.text_change_data_root).getVisibility());
        assertEquals(".activity.DataRootActivity", opened(settings, R.id.text_change_data_root));

        // The login flag is set first so the test can see the switch clear it. An ftp address is
        // refused with the 非法输入 toast. The port1 choice sets AppConstants.baseUrl, stores the same
        // root under pref_data_root in pref_global, and signs the user out.
        DealsApplication.getConfigManager().setLoggedIn(true);
        Activity dataRoot = start(DataRootActivity.class);
        ((TextView) dataRoot.findViewById(R.id.data_root_edit)).setText("ftp://elsewhere");
        AppRunner.tap(dataRoot.findViewById(R.id.data_root_ok_btn));
        assertEquals("非法输入", ShadowToast.getTextOfLatestToast());
        AppRunner.tap(dataRoot.findViewById(R.id.port1));
        assertEquals("http://appx.deals.example", AppConstants.baseUrl);
        assertEquals("http://appx.deals.example", RuntimeEnvironment.getApplication()
                .getSharedPreferences("pref_global", 0).getString("pref_data_root", ""));
        assertFalse(DealsApplication.getConfigManager().loggedIn);
    }

    /**
     * The help groups come from the backend: there are two, and group 1 is titled 关于推送. Clicking
     * list position 1 expands that group, and after idling its question and answer are on screen.
     */
    @Test
    public void helpListsTheServersQuestionsAndOpensACategory() throws Exception {
        Activity help = start(HelpActivity.class);
        ExpandableListView list = (ExpandableListView) help.findViewById(R.id.helpinfo_list);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("关于推送", ((HelpInfo) list.getExpandableListAdapter().getGroup(1)).getHelpTitle());

        list.performItemClick(list.getChildAt(1), 1, 1);
        runner.idle();
        assertTrue(list.isGroupExpanded(1));
        assertTrue(AppRunner.visibleTexts(help).contains("怎样关闭推送？"));
        assertTrue(AppRunner.visibleTexts(help).contains("在推送设置里关闭。"));
    }

    /**
     * An empty submit shows a toast and records no request, so the later filled submit is request
     * 0. Its body carries both fields form-encoded, and the screen finishes after sending.
     */
    @Test
    public void feedbackSendsWhatWasEnteredAndRefusesEmpty() throws Exception {
        Activity feedback = start(FeedbackActivity.class);
        AppRunner.tap(feedback.findViewById(R.id.btn_submit));
        runner.idle();
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        assertTrue(runner.backend.requests().isEmpty());

        ((TextView) feedback.findViewById(R.id.edit_suggestion)).setText("很好用");
        ((TextView) feedback.findViewById(R.id.edit_contact)).setText("me@163.com");
        AppRunner.tap(feedback.findViewById(R.id.btn_submit));
        runner.idle();
        assertEquals("/deals/survey.json", runner.backend.requests().get(0).path);
        assertTrue(runner.backend.requests().get(0).body.contains("suggestion=%E5%BE%88%E5%A5%BD%E7%94%A8"));
        assertTrue(runner.backend.requests().get(0).body.contains("contact=me%40163.com"));
        assertTrue(feedback.isFinishing());
    }

    /**
     * Clicking list position 2 picks the score that is sent as score=8. The action bar's right
     * image submits it to /deals/nps.json, and the screen finishes.
     */
    @Test
    public void npsSendsTheChosenScore() throws Exception {
        Activity nps = start(NpsActivity.class);
        ListView scores = (ListView) nps.findViewById(R.id.nps_score_list);
        scores.performItemClick(null, 2, 2);
        AppRunner.tap(((CustomActionBar) nps.findViewById(R.id.title)).getRightImg());
        runner.idle();
        assertEquals("/deals/nps.json", runner.backend.requests().get(0).path);
        assertTrue(runner.backend.requests().get(0).body.contains("score=8"));
        assertTrue(nps.isFinishing());
    }

    /**
     * Tapping quiet time stores false, checked against a default of true. Tapping the food
     * category adds at least one tag to PushManager's categoryTags.
     */
    @Test
    public void pushSwitchesAreKept() throws Exception {
        Activity prefs = start(PushPrefActivity.class);
        AppRunner.tap(prefs.findViewById(R.id.pref_push_quiet_time));
        assertFalse(DealsApplication.getDefaultPrefs().getBoolean("pref_push_quiet_time", true));

        Activity category = start(CustomPushCategoryActivity.class);
        AppRunner.tap(category.findViewById(R.id.pref_push_category_food));
        assertTrue(PushManager.getInstance().categoryTags.size() > 0);
    }

    /**
     * The controller is kept so the activity can be paused after the keyword is added. The test
     * idles after pausing and only then reads the push prefs and the first request. That request
     * must go to sub_words.json with the keyword in its words parameter.
     */
    @Test
    public void keywordsAreKeptAndSentToTheServer() throws Exception {
        ActivityController<CustomPushKeywordActivity> controller =
                Robolectric.buildActivity(CustomPushKeywordActivity.class).setup();
        CustomPushKeywordActivity keywords = controller.get();
        runner.idle();
        ((TextView) keywords.findViewById(R.id.push_keyword_edit_text)).setText("奶粉");
        AppRunner.tap(keywords.findViewById(R.id.push_keyword_add));
        controller.pause();
        runner.idle();

        assertTrue(PushManager.getPushPrefs().getString("pref_push_keywords", "").contains("奶粉"));
        assertEquals("/price_alert/sub_words.json", runner.backend.requests().get(0).path);
        assertTrue(runner.backend.requests().get(0).query.contains("words=%E5%A5%B6%E7%B2%89"));
    }
}
