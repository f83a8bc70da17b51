/*
 * Opens product pages in the in-app browser the way the app's router does, then checks the
 * price-helper toolbar against the detail sample data. Each test starts from the item 77 page,
 * opened signed out in @Before. Some tests reopen on another item whose sample data has no other
 * shops or no price history. Request counting filters on method, path and the URL-encoded product
 * URL, so requests for other pages are ignored.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;

/** The in-app browser on a product page, opened as the router opens it, with the price helper. */
@RunWith(RobolectricTestRunner.class)
public class BrowserScreenTest {

    private AppRunner app;
    /**
     * Replaced when a test opens another page, so text reads from whichever browser was opened
     * last.
     */
    private Activity browser;

    @Before
    public void openProductPage() throws Exception {
        app = new AppRunner("src/test/resources/detail");
        DealsApplication.getConfigManager().setLoggedIn(false);
        browser = open("http://shop.example/item/77");
    }

    private Activity open(String url) throws Exception {
        // The router only queues an intent on the application; the newest queued intent is started
        // here.
        DealsApplication.openUrlWithTitle(RuntimeEnvironment.getApplication(), url, "Lamp page");
        return app.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Counts only requests that carry item 77's encoded product URL, so requests for other items
     * count as 0 here.
     */
    private int requests(String method, String path) {
        int count = 0;
        for (BackendServer.Request request : app.backend.requests()) {
            if (request.method.equals(method) && request.path.equals(path)
                    && request.query.contains("product_url=http%3A%2F%2Fshop.example%2Fitem%2F77")) {
                count++;
            }
        }
        return count;
    }

    private String text(int id) {
        return ((TextView) browser.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePriceHelpersData() {
        // One GET shows the price helper fetched once on open. The trend and lower-price labels
        // come from that response.
        assertEquals(1, requests("GET", "/price_info.json"));
        assertEquals("Walnut desk lamp", text(R.id.title_text));
        assertEquals("down", text(R.id.toolbar_trends_text));
        assertEquals("更低价￥95", text(R.id.toolbar_more_text));
    }

    @Test
    public void collectAsksForSignInWhenSignedOut() {
        // With the user signed out in @Before, the collect tap asks for login and posts nothing.
        AppRunner.tap(browser.findViewById(R.id.toolbar_btn_collect));
        ShadowActivity.IntentForResult login = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Request code 1 fixes the value the browser uses when it waits for the login result.
        assertEquals(1, login.requestCode);
        assertEquals(0, requests("POST", "/collection/collect.json"));
    }

    @Test
    public void collectsAndUncollectsWhenSignedIn() {
        // The flag is flipped after the page is already open; the test expects the tap to see the
        // new value.
        DealsApplication.getConfigManager().setLoggedIn(true);
        AppRunner.tap(browser.findViewById(R.id.toolbar_btn_collect));
        app.idle();
        assertEquals(1, requests("POST", "/collection/collect.json"));
        assertEquals("取消收藏", text(R.id.toolbar_btn_collect));

        // A second tap on the same button toggles back: it posts to the cancel path and restores
        // the label.
        AppRunner.tap(browser.findViewById(R.id.toolbar_btn_collect));
        app.idle();
        assertEquals(1, requests("POST", "/collection/cancel.json"));
        assertEquals("收藏", text(R.id.toolbar_btn_collect));
    }

    @Test
    public void pricePopupOfAPageWithNoOtherShopsSaysThereAreNoPrices() throws Exception {
        // Item 78's sample data has no other shops, so the toolbar shows the no-price label and
        // the popup shows the empty-list string.
        browser = open("http://shop.example/item/78");
        assertEquals("无比价信息", text(R.id.toolbar_more_text));
        AppRunner.tap(browser.findViewById(R.id.toolbar_more_text));
        // The popup is the application shadow's latest popup window, which is the one this tap
        // just showed.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(AppRunner.visibleTexts(popup).toString(),
                AppRunner.visibleTexts(popup).contains(browser.getString(R.string.empty_list_no_price_info)));
    }

    @Test
    public void aPageWithoutPriceHistoryOpensWithItsTitle() throws Exception {
        // Item 79 has no price history, and its title must still appear.
        browser = open("http://shop.example/item/79");
        assertEquals("Pine shelf", text(R.id.title_text));
    }
}
