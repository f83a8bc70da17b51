/*
 * Starts ReductionListActivity against the account responses and checks three things: that one
 * reduction line appears among the visible texts, that the price-alert count fills the action bar,
 * and that /price_alert/count.json was requested.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.youdao.huihui.deals.AppRunner;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReductionListActivityTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner("src/test/resources/account");
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void theReductionListShowsTheReductionsAndTheAlertCountInItsActionBar() throws Exception {
        Activity activity = runner.start(
                new Intent(RuntimeEnvironment.getApplication(), ReductionListActivity.class));
        List<String> texts = AppRunner.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("降价：3小时前,价格下降20美元,达到59美元"));
        // The action bar's count: alert_num/sub_num of /price_alert/count.json.
        assertEquals("1/3", texts.get(texts.size() - 1));
        // The count is read as the last visible text, so the test relies on the action bar's count
        // coming last in the order visibleTexts returns. The request check ties that text to the
        // count call.
        assertTrue(runner.backend.requests().stream().anyMatch(r -> r.path.equals("/price_alert/count.json")));
    }
}
