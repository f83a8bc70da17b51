/*
 * Starts the plain browser activity directly with an EXTRA_URL extra. Through Robolectric's
 * WebView shadow, it checks that the web view was asked to load exactly that URL. The detail
 * sample data backs the app, and the runner is stopped in finally because this class has no
 * @After.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.common.BaseBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other version's plain browser opens the page its intent names. */
@RunWith(RobolectricTestRunner.class)
public class BaseBrowserScreenTest {

    @Test
    public void loadsTheUrlOfItsExtra() throws Exception {
        AppRunner app = new AppRunner("src/test/resources/detail");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseBrowserActivity.class)
                    .putExtra("EXTRA_URL", "http://shop.example/item/77");
            Activity browser = app.start(intent);
            WebView webView = browser.findViewById(R.id.browser_webview);
            // getLastLoadedUrl keeps only the latest loadUrl call, so any later load during
            // start-up would hide the one checked here.
            assertEquals("http://shop.example/item/77", shadowOf(webView).getLastLoadedUrl());
        } finally {
            app.stop();
        }
    }
}
