/*
 * Opens deal 101's detail screen through the app's openDetail router, on the detail sample data.
 * It then checks what the screen loads and what its buttons do. The page body goes to a WebView as
 * data. The test scrolls to the comments and to the like and share buttons before checking or
 * tapping them. Started intents and popups are read back from the application's Robolectric
 * shadow.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import android.widget.GridView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The deal detail, opened as the app's router opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {

    private AppRunner app;
    private Activity detail;

    @Before
    public void openDeal() throws Exception {
        app = new AppRunner("src/test/resources/detail");
        // openDetail queues an intent on the application; the next line takes that intent and
        // starts it.
        DealsApplication.openDetail(RuntimeEnvironment.getApplication(), false, "deal", "101");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        detail = app.start(intent);
    }

    @After
    public void stop() {
        app.stop();
    }

    private boolean requested(String path) {
        for (BackendServer.Request request : app.backend.requests()) {
            if (request.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTextHotCommentsAndPriceHistory() {
        assertTrue(requested("/deals/deal/101.json"));
        WebView page = detail.findViewById(R.id.detail_webview);
        // The article text reaches the WebView through loadDataWithBaseURL, so it is checked in
        // the recorded data and not in a URL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Warm light"));
        // Idles so pending work is done before the comment view's position is read.
        app.idle();
        View comments = detail.findViewById(R.id.detail_comment_view);
        // Brings the comment block to the top of the viewport; the hot comment is checked only
        // after this scroll.
        detail.findViewById(R.id.detail_scroll_view).scrollTo(0, comments.getTop());
        app.idle();
        assertTrue(AppRunner.visibleTexts(detail).toString(), AppRunner.visibleTexts(detail).contains("Bought two, both great"));
        assertTrue(requested("/price_info.json"));
        // The price chart is expected to be visible once the price info has been requested.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.xy_plot_price_in_detail_page).getVisibility());
    }

    /** Scrolls the page down until the like and share buttons sit mid-screen, as a reader does. */
    private void scrollToSupportAndShare() {
        View page = detail.findViewById(R.id.detail_scroll_view);
        // Worked example: with the buttons' top at 1200 and a page 640 high, the scroll goes to
        // 1200 - 320 = 880.
        page.scrollTo(0, detail.findViewById(R.id.detail_support_share_view).getTop() - page.getHeight() / 2);
        app.idle();
    }

    @Test
    public void likeSendsSupportAndBuyOpensThePurchaseLink() {
        // The button is looked up before the scroll, and the same view is tapped after it.
        View like = detail.findViewById(R.id.btn_support);
        scrollToSupportAndShare();
        AppRunner.tap(like);
        app.idle();
        assertTrue(requested("/deal/555/support.json"));
        // After the support request has gone out, the like button is disabled.
        assertFalse(like.isEnabled());

        AppRunner.tap(detail.findViewById(R.id.btn_buy));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.youdao.huihui.deals.activity.BrowserActivity", browser.getComponent().getClassName());
        // The buy link comes from the deal's data, not from the detail screen's own URL.
        assertEquals("http://shop.example/item/77", browser.getStringExtra("EXTRA_URL"));
    }

    @Test
    public void shareOffersTheInstalledTargetsOnly() {
        // No WeChat or Yixin on this device (their stand-ins say so); one notes app takes text.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.notes";
        target.activityInfo.name = "com.example.notes.NewNote";
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
        // An application icon is also registered for the notes package, for its entry in the share
        // grid.
        packages.setApplicationIcon("com.example.notes", new ColorDrawable(0xFF1976D2));

        scrollToSupportAndShare();
        AppRunner.tap(detail.findViewById(R.id.btn_share));
        app.idle();
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gridview);
        // Exactly one entry shows that the grid lists only the targets that resolve on this
        // device.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.notes.NewNote", sent.getComponent().getClassName());
        // The shared text is the deal title, a space, and the deal's web link built from the id
        // 101.
        assertEquals("Walnut desk lamp http://app.deals.example/deals/deal/101", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
