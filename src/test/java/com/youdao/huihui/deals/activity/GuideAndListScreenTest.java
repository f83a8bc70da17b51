/*
 * Opens the guide, shopping-list and article screens the way in-app links open them.
 * DealsApplication.handleLink or openZixunDetail starts an intent, which Robolectric records on
 * the application. AppRunner.start then brings that recorded intent up against the detail resource
 * folder's backend. The checks cover visible texts, the article's loaded WebView URL and back
 * button, and the guide's section panel moving the content list.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A guide, a shopping list and an article, opened from in-app links as the router opens them. */
@RunWith(RobolectricTestRunner.class)
public class GuideAndListScreenTest {

    private AppRunner app;

    @Before
    public void startBackend() throws Exception {
        app = new AppRunner("src/test/resources/detail");
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * The link goes through handleLink rather than a hand-built intent, so the screen under test
     * is whichever one the router picks for the address; getNextStartedActivity consumes that
     * recorded intent.
     */
    private Activity openLink(String link) throws Exception {
        DealsApplication.handleLink(RuntimeEnvironment.getApplication(), link);
        return app.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void guideShowsItsHeaderAndSections() throws Exception {
        Activity guide = openLink("http://www.deals.example/guide/31");
        List<String> texts = AppRunner.visibleTexts(guide);
        assertTrue(texts.toString(), texts.contains("Running shoe guide"));
        assertTrue(texts.toString(), texts.contains("coach_wu"));
        assertTrue(texts.toString(), texts.contains("一、Cushioning"));
    }

    @Test
    public void shoppingListShowsItsItems() throws Exception {
        Activity list = openLink("http://www.deals.example/qingdan/12");
        List<String> texts = AppRunner.visibleTexts(list);
        assertTrue(texts.toString(), texts.contains("Winter desk setup"));
        assertTrue(texts.toString(), texts.contains("Wool desk mat"));
        assertTrue(texts.toString(), texts.contains("¥59"));
    }

    @Test
    public void articleLoadsItsPage() throws Exception {
        // The screen is given the full JSON address on the backend's base URL, and its WebView
        // must end up on the article's page address rather than on that JSON address.
        DealsApplication.openZixunDetail(RuntimeEnvironment.getApplication(), app.backend.baseUrl() + "/app/zixun/detail/7.json");
        Activity article = app.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        WebView page = article.findViewById(R.id.detail_webview);
        assertEquals("http://shop.example/zixun/7", shadowOf(page).getLastLoadedUrl());
        AppRunner.tap(article.findViewById(R.id.title_btn_back));
        assertTrue(article.isFinishing());
    }

    @Test
    public void tappingASectionInThePanelScrollsToItsTitle() throws Exception {
        Activity guide = openLink("http://www.deals.example/guide/31");
        // The tap opens the section panel; idle() runs before its second row is checked as shown.
        AppRunner.tap(guide.findViewById(R.id.title_btn_section_list));
        app.idle();
        ListView sections = guide.findViewById(R.id.guide_section_list);
        assertTrue(sections.getChildAt(1).isShown());
        // Clicking position 1 picks the second section; after idle() the content list's selected
        // item must be that section's title.
        sections.performItemClick(sections.getChildAt(1), 1, sections.getItemIdAtPosition(1));
        app.idle();
        ListView content = guide.findViewById(R.id.guide_webview_list);
        assertEquals("Fit", content.getSelectedItem());
    }
}
