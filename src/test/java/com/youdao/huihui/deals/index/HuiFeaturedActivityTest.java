/*
 * Starts the featured-activities screen against a local backend serving src/test/resources/other.
 * It checks that the screen asks for page 1 of /app/hui/featured and shows an entry from the
 * reply. setUp puts Rx io work on the AsyncTask pool before the runner starts. tearDown stops the
 * runner and resets RxJavaPlugins so the handler does not carry into other tests.
 */
package com.youdao.huihui.deals.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.index.ads.HuiFeaturedActivity;
import com.youdao.huihui.deals.userinfo.UserInfoScreensTest;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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
        // The presenters' requests run on Rx's io scheduler: put it on the AsyncTask pool, whose
        // work AppRunner waits for.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR));
        // Created after the scheduler handler is set, so requests made while the screen starts
        // already run on the AsyncTask pool.
        app = new AppRunner("src/test/resources/other");
    }

    @After
    public void tearDown() {
        app.stop();
        // Clears every Rx plugin hook, including the io handler set in setUp.
        RxJavaPlugins.reset();
    }

    @Test
    public void showsTheFirstPageOfFeaturedActivities() throws Exception {
        HuiFeaturedActivity activity = (HuiFeaturedActivity) app.start(
                new Intent(RuntimeEnvironment.getApplication(), HuiFeaturedActivity.class));
        // Returns once at least one request has reached the backend, or after a bounded number of
        // idle passes.
        UserInfoScreensTest.awaitRequests(app, 1);
        assertEquals("/app/hui/featured", app.backend.requests().get(0).path);
        assertTrue(app.backend.requests().get(0).query.contains("page=1"));
        assertTrue(AppRunner.visibleTexts(activity).contains("双十一精选"));
    }
}
