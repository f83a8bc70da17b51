/*
 * Tests the splash and MainActivity against data folders on a fixed 360 by 720 dp screen, so the
 * same rows are laid out and visible on each run. startMain builds the AppRunner for a chosen
 * folder, which is why there is no @Before. showTab switches the pager without animation and idles
 * before returning the tab's PagedListFragment. requests(path) filters the recorded requests by a
 * substring of their text form. The tests cover the splash handover, each tab's texts and rows,
 * row clicks, the unfilled ad slot, the drawer's category reload, footer paging and the empty
 * state.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ListEntry;
import unnamed.PagedListFragment;

/** The splash, the main screen's five tabs, the category drawer, paging and the empty state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MainTabsTest {

    private AppRunner app;

    /**
     * Runs after every test, so each test must have assigned app, either directly or through
     * startMain.
     */
    @After
    public void stop() {
        app.stop();
    }

    private MainActivity startMain(String data) throws Exception {
        app = new AppRunner(data);
        return (MainActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * With smooth scrolling off the page changes at once; idle() lets the tab load before
     * main.fragments is read at the same index.
     */
    private PagedListFragment showTab(MainActivity main, int tab) {
        main.viewPager.setCurrentItem(tab, false);
        app.idle();
        return (PagedListFragment) main.fragments.get(tab);
    }

    /**
     * A broad path such as /app/abroad/bottom_pull also matches the qingdan tab's requests, which
     * use that path with more query. Callers compare counts taken just before and after one
     * action, so only that action's requests make the difference.
     */
    private List<String> requests(String path) {
        List<String> found = new ArrayList<>();
        for (BackendServer.Request request : app.backend.requests()) {
            if (request.toString().contains(path)) {
                found.add(request.toString());
            }
        }
        return found;
    }

    @Test
    public void splashPassesToTheMainScreen() throws Exception {
        app = new AppRunner("stubs/backend/data");
        app.start(AppRunner.launcherIntent());
        // The splash must start MainActivity on its own, with no tap.
        Intent next = app.nextStartedActivity(30);
        assertNotNull("the splash started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void skippingTheSplashOpensTheMainScreenOnce() throws Exception {
        app = new AppRunner("stubs/backend/data");
        Activity splash = app.start(AppRunner.launcherIntent());
        AppRunner.tap(splash.findViewById(R.id.start_jump));
        Intent next = app.nextStartedActivity(0);
        assertNotNull("the skip button started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // After the skip, no further start may be recorded, so the main screen is opened only
        // once.
        assertNull(app.nextStartedActivity(5));
    }

    @Test
    public void eachTabShowsItsItems() throws Exception {
        MainActivity main = startMain("stubs/backend/data");
        // texts on the tab as it opens (banners, dividers), then once scrolled to its first row
        String[][] opened = {{}, {}, {"美妆", "母婴", "数码"}, {"食品", "家居", "国内好价"}, {}};
        String[][] rows = {{"冬天的第一件羽绒服", "海淘咖啡机到货"}, {"年末大促时间表", "海淘退税怎么办"},
                {"海淘精选", "羊毛围巾"}, {"纯棉四件套", "坚果礼盒 1千克"}, {}};
        // opened and rows are both indexed by tab, and the loop visits tabs 0 to 4 in order.
        for (int tab = 0; tab < 5; tab++) {
            PagedListFragment fragment = showTab(main, tab);
            ListView list = fragment.listView;
            String shown = AppRunner.visibleTexts(list).toString();
            for (String text : opened[tab]) {
                assertTrue("tab " + tab + ": " + shown, shown.contains(text));
            }
            // The header count is the adapter position of the first data row, so this scrolls past
            // headers such as banners; idle() lets the rows lay out before the texts are read
            // again.
            list.setSelection(list.getHeaderViewsCount());
            app.idle();
            shown = AppRunner.visibleTexts(list).toString();
            for (String text : rows[tab]) {
                assertTrue("tab " + tab + ": " + shown, shown.contains(text));
            }
            // Beyond the texts, each tab's adapter must hold at least two rows.
            assertTrue("tab " + tab, fragment.getAdapter().getCount() >= 2);
        }
        // The qingdan rows show pictures only: each row holds its list.
        List<String> qingdan = new ArrayList<>();
        ListView list = showTab(main, 4).listView;
        // Each laid-out row view carries its ListEntry list in the TAG_HUI_DEAL tag, and the first
        // entry's qingdan title names the row; only children on screen are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object row = list.getChildAt(i).getTag(R.id.TAG_HUI_DEAL);
            if (row instanceof List && ((List<ListEntry>) row).get(0).isQingdan()) {
                qingdan.add(((List<ListEntry>) row).get(0).qingdan.title);
            }
        }
        assertEquals("[过冬保暖清单, 厨房小家电清单]", qingdan.toString());
        // Tab 4 has been shown twice by now, yet exactly one qingdan top_pull request may be
        // recorded, so showing the tab again does not refetch it.
        assertEquals(1, requests("/app/abroad/top_pull?category=all&type=Qingdan").size());
    }

    @Test
    public void newsRowOpensItsArticleByItsJsonAddress() throws Exception {
        ListView list = showTab(startMain("stubs/backend/data"), 1).listView;
        // first is the adapter position of the first data row; after scrolling, its child view is
        // found by subtracting the first visible position. The click must open ZiXunDetailActivity
        // with the row's JSON address in the url extra.
        int first = list.getHeaderViewsCount();
        list.setSelection(first);
        app.idle();
        list.performItemClick(list.getChildAt(first - list.getFirstVisiblePosition()), first, 0);
        Intent next = app.nextStartedActivity(0);
        assertEquals(ZiXunDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://deals.example/app/zixun/detail/701.json", next.getStringExtra("url"));
    }

    @Test
    public void theUnfilledAdSlotLeavesNoEmptyRowBehind() throws Exception {
        PagedListFragment abroad = showTab(startMain("stubs/backend/data"), 2);
        for (int i = 0; i < abroad.getAdapter().getCount(); i++) {
            // Every adapter item is a list of row entries and none may be empty. The ListView's
            // count must also equal headers plus items plus footers, so no extra row sneaks in.
            assertFalse("row " + i, ((List<?>) abroad.getAdapter().getItem(i)).isEmpty());
        }
        ListView list = abroad.listView;
        assertEquals(list.getHeaderViewsCount() + abroad.getAdapter().getCount() + list.getFooterViewsCount(),
                list.getCount());
    }

    @Test
    public void drawerCategoryReloadsTheCurrentTab() throws Exception {
        MainActivity main = startMain("stubs/backend/data");
        int inlandBefore = requests("/app/inland/top_pull").size();
        ListView drawer = main.findViewById(R.id.left_drawer);
        // position 0 is the drawer's header; position 4 is category 3
        drawer.performItemClick(null, 4, 0);
        app.idle();
        // Tab 2, the starting tab, is queried again with category=dresses as its latest abroad
        // request, while the inland tab's request count stays where it was.
        List<String> abroad = requests("/app/abroad/top_pull");
        assertTrue(abroad.toString(), abroad.get(abroad.size() - 1).contains("category=dresses"));
        assertEquals(inlandBefore, requests("/app/inland/top_pull").size());
        assertTrue(((PagedListFragment) main.fragments.get(2)).getAdapter().getCount() >= 2);
    }

    @Test
    public void loadingMoreAppendsTheNextPage() throws Exception {
        MainActivity main = startMain("stubs/backend/data");
        // Indexed by tab, each entry is the request that tab sends for its next page.
        String[] pages = {"/app/shaidan/list?page=2", "/app/zixun/list?page=2", "/app/abroad/bottom_pull",
                "/app/inland/bottom_pull", "/app/abroad/bottom_pull?category=all&type=Qingdan"};
        // From the starting tab outwards: the abroad and inland tabs page only after their first
        // refresh (a later refresh marks them as having no more pages).
        for (int tab : new int[]{2, 3, 4, 1, 0}) {
            PagedListFragment fragment = showTab(main, tab);
            int before = fragment.getAdapter().getCount();
            int asked = requests(pages[tab]).size();
            // The footer sits below the tab's rows (a scroll that comes to rest on it asks too): it
            // is clicked here where it lies.
            fragment.listView.c.performClick();
            app.idle();
            // Each footer click must add exactly one page request for that tab and grow its
            // adapter beyond the count taken before.
            assertEquals("tab " + tab, asked + 1, requests(pages[tab]).size());
            assertTrue("tab " + tab + ": " + before + " rows, then " + fragment.getAdapter().getCount(),
                    fragment.getAdapter().getCount() > before);
        }
    }

    @Test
    public void emptyOrFailedAnswerShowsTheEmptyState() throws Exception {
        // tabs holds only an empty zixun list; every other request is answered 404
        MainActivity main = startMain("src/test/resources/tabs");
        // Tab 1 gets an empty zixun list and tab 2 gets a 404. Both must end with zero rows, a
        // visible empty view and the retry text on screen.
        for (int tab : new int[]{1, 2}) {
            PagedListFragment fragment = showTab(main, tab);
            assertEquals("tab " + tab, 0, fragment.getAdapter().getCount());
            assertEquals("tab " + tab, View.VISIBLE, fragment.emptyView.getVisibility());
            assertTrue("tab " + tab, AppRunner.visibleTexts(main).contains("暂无内容，点击重试"));
        }
    }
}
