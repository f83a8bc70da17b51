package com.youdao.huihui.deals.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.index.ads.HuiFeaturedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HuiFeaturedActivityTest {
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner("src/test/resources/other");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void showsTheFirstPageOfFeaturedActivities() throws Exception {
        HuiFeaturedActivity activity = (HuiFeaturedActivity) app.start(
                new Intent(RuntimeEnvironment.getApplication(), HuiFeaturedActivity.class));
        assertEquals("/app/hui/featured", app.backend.requests().get(0).path);
        assertTrue(app.backend.requests().get(0).query.contains("page=1"));
        assertTrue(AppRunner.visibleTexts(activity).contains("双十一精选"));
    }
}
