/*
 * Opens NewsDetailActivity and ShoppingListActivity by the extras they read, url and
 * EXTRA_CHANNEL_AND_ID, against the detail resource folder. The news test drives the activity
 * lifecycle by hand so the WebView's page-load callbacks can be set up between create and start.
 * It then checks the loaded texts, and that tapping the collect button cancels the collection for
 * the article's id. The list test checks the header, author line and one item, then the back
 * button.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;

import backend.BackendServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The other versions of the article and shopping-list screens, opened with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndShoppingListTest {

    private AppRunner app;

    @Before
    public void startBackend() throws Exception {
        app = new AppRunner("src/test/resources/detail");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void newsPageShowsItsTitleAndRelatedItemsOnceLoadedAndCancelsItsCollect() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("url", app.backend.baseUrl() + "/app/news/9");
        // The controller stops after create(), so the WebView exists but nothing has been loaded
        // yet when its shadow is primed.
        ActivityController<NewsDetailActivity> controller =
                Robolectric.buildActivity(NewsDetailActivity.class, intent).create();
        // the page finishes loading as soon as the screen asks for it
        shadowOf((WebView) controller.get().findViewById(R.id.detail_webview))
                .performSuccessfulPageLoadClientCallbacks();
        // Only now do start, resume and visible run, and idle() lets the page's data arrive before
        // the texts are read.
        Activity news = controller.start().resume().visible().get();
        app.idle();
        List<String> texts = AppRunner.visibleTexts(news);
        assertTrue(texts.toString(), texts.contains("Desk lamp deals"));
        assertTrue(texts.toString(), texts.contains("Brass lamp"));
        assertTrue(texts.toString(), texts.contains("Lamp buying guide"));

        // the page says it is collected, so a tap on the collect button cancels it
        AppRunner.tap(news.findViewById(R.id.title_btn_right));
        app.idle();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // The cancel is the last recorded request. Its body is wrapped in & on both sides so id=9
        // must match as a whole field wherever it sits, and not as the start of something like
        // id=90.
        BackendServer.Request last = app.backend.requests().get(app.backend.requests().size() - 1);
        assertEquals("/collection/cancelZixun.json", last.path);
        assertTrue(last.body, ("&" + last.body + "&").contains("&id=9&"));
    }

    @Test
    public void shoppingListShowsItsItems() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingListActivity.class)
                .putExtra("EXTRA_CHANNEL_AND_ID", "12");
        Activity list = app.start(intent);
        List<String> texts = AppRunner.visibleTexts(list);
        assertTrue(texts.toString(), texts.contains("Winter desk setup"));
        assertTrue(texts.toString(), texts.contains("editor_lin  ·  2026-12-03"));
        assertTrue(texts.toString(), texts.contains("Wool desk mat"));
        // The back button must finish the list screen.
        AppRunner.tap(list.findViewById(R.id.title_btn_back));
        assertTrue(list.isFinishing());
    }
}
