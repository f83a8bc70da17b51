/*
 * Checks the SDK's in-app browser activity. Started with a URL extra, it loads that address into
 * its WebView and shows four image buttons; the third reloads the page and the fourth finishes the
 * activity. The test walks the browser's view tree to find the WebView and the buttons, so the
 * button indexes follow child order in the layout.
 */
package com.youdao.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.youdao.huihui.deals.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YouDaoBrowserTest {

    /**
     * Depth first, each parent before its children, so the list keeps the tree order that the
     * button indexes rely on.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void openedWithUrlShowsPageAndControls() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClassName("com.youdao.huihui.deals", YouDaoBrowser.class.getName());
        // Nothing needs to answer on loopback port 1, because the shadow WebView only records the
        // URL it was asked to load.
        intent.putExtra("URL", "http://127.0.0.1:1/landing.html");
        ActivityController<YouDaoBrowser> controller = Robolectric.buildActivity(YouDaoBrowser.class, intent).setup();
        YouDaoBrowser browser = controller.get();

        List<View> views = new ArrayList<View>();
        collect(browser.view, views);
        WebView webView = null;
        List<ImageButton> buttons = new ArrayList<ImageButton>();
        for (View v : views) {
            if (v instanceof WebView) {
                webView = (WebView) v;
            } else if (v instanceof ImageButton) {
                buttons.add((ImageButton) v);
            }
        }
        assertEquals("http://127.0.0.1:1/landing.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(4, buttons.size()); // back, forward, refresh, close

        AppRunner.tap(buttons.get(2)); // refresh reloads the page
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        AppRunner.tap(buttons.get(3)); // close
        assertTrue(browser.isFinishing());
    }
}
