/*
 * Opens a product page in the in-app browser while signed in, then plays the page script by
 * calling the bridge registered under "loadjs" directly. The bridge's product info should trigger
 * one price lookup. Tapping the one-key buy button should then add that product to the cart and
 * start the cart screen. Requests are read back from the backend's log by path.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.utils.JavaScriptUtils;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BrowserActivity2;

/** One-key buy in the browser: the page's script hands the product to the "loadjs" bridge. */
@RunWith(RobolectricTestRunner.class)
public class BrowserCartTest {

    private AppRunner app;

    @After
    public void stop() {
        app.stop();
    }

    /** The parameters of each request to path (HttpClientUtils.postRequestText sends a GET). */
    private List<String> params(String path) {
        // Raw query strings are collected in request order; an empty list means the path was never
        // requested.
        List<String> params = new ArrayList<>();
        for (BackendServer.Request request : app.backend.requests()) {
            if (request.path.equals(path)) {
                params.add(request.query);
            }
        }
        return params;
    }

    @Test
    public void theBridgesProductGoesToTheCart() throws Exception {
        app = new AppRunner("src/test/resources/detail");
        // The signed-in flag is set before the browser opens, so the screen starts in that state.
        DealsApplication.getConfigManager().setLoggedIn(true);
        DealsApplication.openUrlWithTitle(RuntimeEnvironment.getApplication(), "http://www.amazon.com/dp/B0042", "Boots");
        // openUrlWithTitle only queues an intent on the application; the test takes that intent
        // and starts it.
        Activity browser = app.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The web view is read from a static field of the browser class rather than from the
        // started activity.
        JavaScriptUtils bridge = (JavaScriptUtils) shadowOf(BrowserActivity2.webView).getJavascriptInterface("loadjs");
        // The JSON is passed as the page script would pass it. Its asin is what the cart request
        // must carry below.
        bridge.getProductInfo("{\"asin\":\"B0042\",\"smid\":\"ATVPDKIKX0DER\",\"hasSelectedAll\":\"true\"}");
        app.idle();
        // Exactly one price request shows that the bridge call reached the network and was not
        // repeated.
        assertEquals(1, params("/app_global/goods/price.json").size());

        AppRunner.tap(browser.findViewById(R.id.one_key_hai_tao_button));
        // Waits up to 5, in AppRunner's units, for the tap to start the cart screen.
        Intent next = app.nextStartedActivity(5);
        assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
        List<String> adds = params("/app_global/cart/add.json");
        assertEquals(1, adds.size());
        assertTrue(adds.get(0), adds.get(0).contains("asin=B0042"));
        // The domain comes from the page URL the browser opened with. The bridge JSON has no
        // domain field.
        assertTrue(adds.get(0), adds.get(0).contains("domain=amazon.com"));
    }
}
