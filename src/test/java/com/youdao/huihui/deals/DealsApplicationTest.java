/*
 * Robolectric tests for the static helpers and start-up of `DealsApplication`. They cover how it
 * opens URLs in `BrowserActivity`, routes site links to detail screens, starts the copy-compare
 * float window service, and picks its data root. Started activities and services are read from the
 * application's shadow queue, and each read removes one entry. `onCreate` is called again after
 * changing a setting, because that is where the app reads its settings.
 */
package com.youdao.huihui.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.demo.floatwindow.FloatWindowServiceCopyCompare;
import com.youdao.huihui.deals.activity.BrowserActivity;
import com.youdao.huihui.deals.activity.DetailActivity;
import com.youdao.huihui.deals.activity.QingdanDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConstants;
import unnamed.SharedPrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class DealsApplicationTest {

    /**
     * Robolectric creates a fresh application for each test, so settings written in one test don't
     * reach another.
     */
    private final DealsApplication app = (DealsApplication) RuntimeEnvironment.getApplication();

    private Intent nextStarted() {
        // Takes the oldest queued activity intent, or null when the queue is empty.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void browserIntentsCarryUrlTitleAndBrowseType() {
        // A titled URL gets browse type 1.
        DealsApplication.openUrlWithTitle(app, "http://m.shop.example/a", "Deal");
        Intent intent = nextStarted();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://m.shop.example/a", intent.getStringExtra("EXTRA_URL"));
        assertEquals("Deal", intent.getStringExtra("EXTRA_TITLE"));
        assertEquals(1, intent.getIntExtra("EXTRA_BROWSE_TYPE", -1));
        // The intent is started from the application rather than an activity, which Android allows
        // only with `FLAG_ACTIVITY_NEW_TASK`.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The untitled variant takes its browse type from the caller and leaves out the title
        // extra.
        DealsApplication.openUrl(app, "http://m.shop.example/b", 2);
        intent = nextStarted();
        assertEquals(2, intent.getIntExtra("EXTRA_BROWSE_TYPE", -1));
        assertNull(intent.getStringExtra("EXTRA_TITLE"));
    }

    @Test
    public void siteLinksOpenTheirScreensAndOthersAreLeft() {
        // On the site's own host, /qingdan/77 opens the list detail with id 77, while
        // /deals/deal/42 passes "deal/42", the part after /deals/, to `DetailActivity`.
        assertTrue(DealsApplication.handleLink(app, "http://www.deals.example/qingdan/77"));
        Intent intent = nextStarted();
        assertEquals(QingdanDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("77", intent.getStringExtra("EXTRA_CHANNEL_AND_ID"));

        assertTrue(DealsApplication.handleLink(app, "http://www.deals.example/deals/deal/42"));
        intent = nextStarted();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("deal/42", intent.getStringExtra("EXTRA_CHANNEL_AND_ID"));

        assertTrue(DealsApplication.handleLink(app, "http://shop.example/guide/9"));
        // A guide link on a shop host is turned into a JSON URL built on the current data root.
        // Only that extra is checked, not the screen it starts.
        assertEquals(AppConstants.baseUrl + "/guide/app/9.json?with_detail=1", nextStarted().getStringExtra("guide"));

        // An unknown path on the site's host and a known path on another host both return false.
        assertFalse(DealsApplication.handleLink(app, "http://www.deals.example/about"));
        assertFalse(DealsApplication.handleLink(app, "http://other.example/qingdan/77"));
        // The queue was drained above, so null means neither rejected link started anything.
        assertNull(nextStarted());
    }

    @Test
    public void theStartRunsTheCopyCompareFloatWindowOnlyWhenItsSettingIsOn() {
        // With the setting off, start-up starts no service.
        app.onCreate();
        assertNull(shadowOf(app).getNextStartedService());
        // The setting lives in the default preferences, not in `pref_global`, which holds the data
        // root.
        DealsApplication.getDefaultPrefs().edit().putBoolean("pref_key_copy_compare", true).commit();
        app.onCreate();
        assertEquals(FloatWindowServiceCopyCompare.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void dataRootDefaultsToFirstPresetAndFollowsTheSavedRoot() {
        // Before any root is saved, `baseUrl` is the first preset.
        assertEquals("http://app.deals.example", AppConstants.baseUrl);

        // Saves a root as `AppRunner.pointAppAt` does, then reruns start-up, where the saved root
        // replaces the preset.
        SharedPrefsHelper.putString("pref_global", "pref_data_root", "http://127.0.0.1:8080");
        app.onCreate();
        assertEquals("http://127.0.0.1:8080", AppConstants.baseUrl);
    }
}
