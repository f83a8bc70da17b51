/*
 * Exercises the search flow end to end. It covers recent queries saved through SearchHistoryHelper
 * and read back through the suggestions provider, the query screen opened by
 * DealsApplication.openQuery, the result tabs opened by openSearchResult, and system-search
 * intents sent to the result page. Tests check visible texts, started intents and the requests
 * recorded by the runner's backend. DeviceSearchManager is registered as a shadow so that
 * SearchManager returns the searchable info declared in the manifest meta-data. Words are saved
 * before a screen opens, and several tests poll the provider until a saved word shows up.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSearchManager;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import backend.BackendServer;
import unnamed.DomesticSearchFragment;
import unnamed.OverseasSearchFragment;
import unnamed.SearchHistoryHelper;
import unnamed.SearchMoreListFragment;

/**
 * The old search: query screen, suggestions provider, result tabs, against the server stand-in
 * serving src/test/resources/search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchTest.DeviceSearchManager.class)
public class SearchTest {

    /**
     * Suggestion URI of the app's provider; recentWords queries it directly, with no screen
     * involved.
     */
    private static final Uri SUGGEST = Uri.parse(
            "content://com.youdao.huihui.deals.provider.HuiSearchSuggestionsProvider/search_suggest_query");

    /**
     * Robolectric's SearchManager answers no searchable info; a device reads it from the
     * activity's android.app.searchable meta-data, as this does.
     */
    @Implements(SearchManager.class)
    public static class DeviceSearchManager extends ShadowSearchManager {
        /**
         * Reads the activity's meta-data with GET_META_DATA, loads the android.app.searchable XML
         * and passes it to SearchableInfo's hidden static getActivityMetaData through reflection.
         * Any failure, including a missing method, is rethrown as an AssertionError, so the test
         * fails at this point instead of receiving null.
         */
        @Implementation
        @Override
        protected SearchableInfo getSearchableInfo(ComponentName name) {
            try {
                Context context = RuntimeEnvironment.getApplication();
                ActivityInfo info = context.getPackageManager().getActivityInfo(name, PackageManager.GET_META_DATA);
                XmlPullParser xml = info.loadXmlMetaData(context.getPackageManager(), "android.app.searchable");
                Method read = SearchableInfo.class.getDeclaredMethod("getActivityMetaData",
                        Context.class, XmlPullParser.class, ComponentName.class);
                read.setAccessible(true);
                return (SearchableInfo) read.invoke(null, context, xml, name);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    private AppRunner runner;
    /**
     * The application context, used for the provider and for the DealsApplication entry points.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner("src/test/resources/search");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /**
     * The one-second step on the main looper's clock gives each saved word a later time, which is
     * how recentWords("") lists the second of two saved words first. The loop then waits at most
     * 100 × 20 ms = 2 s for the word to become readable. On timeout it returns quietly, and the
     * later assertions fail instead.
     */
    private void saveQuery(String words) throws InterruptedException {
        // A later query gets a later date.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SearchHistoryHelper.saveRecentQuery(app, words);
        for (int i = 0; i < 100 && !recentWords("").contains(words); i++) {
            Thread.sleep(20);
        }
    }

    /**
     * Queries the provider with the typed text as the only selection argument and collects
     * SUGGEST_COLUMN_TEXT_1 from each row, in the provider's order. The cursor is closed before
     * the list is returned.
     */
    private List<String> recentWords(String typed) {
        List<String> words = new ArrayList<>();
        Cursor c = app.getContentResolver().query(SUGGEST, null, " ?", new String[]{typed}, null);
        while (c.moveToNext()) {
            words.add(c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        }
        c.close();
        return words;
    }

    /**
     * openQuery with a null argument queues the start intent; runner.start then launches that
     * intent, and the result is cast to QueryActivity.
     */
    private QueryActivity openQueryScreen() throws Exception {
        DealsApplication.openQuery(app, null);
        return (QueryActivity) runner.start(runner.nextStartedActivity(0));
    }

    /**
     * True when any recorded request's path starts with path and its query contains queryPart;
     * requests with no query never match. An empty queryPart matches any request under the path
     * that has a query, which is how the provider test asserts that no /suggest request was made.
     */
    private boolean requested(String path, String queryPart) {
        for (BackendServer.Request r : runner.backend.requests()) {
            if (r.path.startsWith(path) && r.query != null && r.query.contains(queryPart)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 降噪耳机 is expected from the backend's hot words and 蓝牙音箱 from the saved history; muji must not
     * appear on this screen.
     */
    @Test
    public void queryScreenShowsServerHotWordsAndRecentSearches() throws Exception {
        saveQuery("蓝牙音箱");
        QueryActivity activity = openQueryScreen();
        List<String> texts = AppRunner.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("降噪耳机"));
        assertTrue(texts.toString(), texts.contains("蓝牙音箱"));
        assertFalse(texts.contains("muji"));
    }

    /**
     * Typing 耳机 filters the history, so 相机 disappears, while the remote call with query= adds 耳机套.
     */
    @Test
    public void typingListsRecentAndRemoteSuggestions() throws Exception {
        saveQuery("耳机");
        saveQuery("相机");
        QueryActivity activity = openQueryScreen();
        ((EditText) activity.findViewById(R.id.edit_search)).setText("耳机");
        runner.idle();
        List<String> texts = AppRunner.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("耳机套"));
        assertFalse(texts.contains("相机"));
        assertTrue(requested("/suggest/suggest.s", "query="));
        // The remote "耳机" is already a recent word: besides the box, it is listed once.
        assertEquals(texts.toString(), 2, java.util.Collections.frequency(texts, "耳机"));
    }

    /**
     * With an empty box, the go button shows the toast and starts nothing.
     */
    @Test
    public void searchingAnEmptyBoxShowsTheMessage() throws Exception {
        QueryActivity activity = openQueryScreen();
        AppRunner.tap(activity.findViewById(R.id.btn_search_go));
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The tabs open with the typed words and the word is saved after that, so the test polls the
     * provider the same way saveQuery does before asserting.
     */
    @Test
    public void searchSavesTheWordAndOpensTheResultTabs() throws Exception {
        QueryActivity activity = openQueryScreen();
        ((EditText) activity.findViewById(R.id.edit_search)).setText("相机");
        AppRunner.tap(activity.findViewById(R.id.btn_search_go));
        Intent next = runner.nextStartedActivity(1);
        assertEquals(SearchResultTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("相机", next.getStringExtra("search_words"));
        for (int i = 0; i < 100 && !recentWords("").contains("相机"); i++) {
            Thread.sleep(20);
        }
        assertTrue(recentWords("").contains("相机"));
    }

    /**
     * The action passed is the one the field is configured with, masked out of its IME options, so
     * the test does not depend on which action the layout sets.
     */
    @Test
    public void theKeyboardsActionSearchesToo() throws Exception {
        EditText field = openQueryScreen().findViewById(R.id.edit_search);
        field.setText("相机");
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertEquals("相机", runner.nextStartedActivity(1).getStringExtra("search_words"));
    }

    /**
     * The last row of the suggestions list brings up a dialog. Confirming it empties both the
     * provider and the list on screen.
     */
    @Test
    public void clearingHistoryEmptiesIt() throws Exception {
        saveQuery("蓝牙音箱");
        QueryActivity activity = openQueryScreen();
        ListView list = activity.findViewById(R.id.list_search_suggestions);
        AppRunner.tap(list.getChildAt(list.getChildCount() - 1));
        runner.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AppRunner.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        runner.idle();
        assertTrue(recentWords("").isEmpty());
        assertFalse(AppRunner.visibleTexts(activity).contains("蓝牙音箱"));
    }

    /**
     * With 相机 saved a second after 耳机, the newest word comes first. The provider answers from
     * history alone: no request with a query goes to any /suggest path.
     */
    @Test
    public void providerAnswersWithRecentWordsOnly() throws Exception {
        saveQuery("耳机");
        saveQuery("相机");
        assertEquals(2, recentWords("").size());
        assertEquals("相机", recentWords("").get(0));
        assertFalse(requested("/suggest", ""));
    }

    /**
     * The inland tab is requested when the screen opens. onLoadMore requests page 2, whose goods
     * are appended as one row without a new header, taking the count from 2 to 3.
     */
    @Test
    public void resultTabsListAbroadAndInlandResultsPageByPage() throws Exception {
        DealsApplication.openSearchResult(app, "耳机");
        SearchResultTabActivity activity = (SearchResultTabActivity) runner.start(runner.nextStartedActivity(0));
        List<String> texts = AppRunner.visibleTexts(activity);
        assertTrue(texts.toString(), texts.toString().contains("耳机直降 海外仓"));
        assertTrue(requested("/app/search/deals", "secondType=inland"));

        OverseasSearchFragment abroad = null;
        DomesticSearchFragment inland = null;
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DomesticSearchFragment) {
                inland = (DomesticSearchFragment) f;
            } else if (f instanceof OverseasSearchFragment) {
                abroad = (OverseasSearchFragment) f;
            }
        }
        // Deals header, the deal, the guides header, the guide, the "everyone buys" header, then
        // both goods in one row.
        assertEquals(6, abroad.getAdapter().getCount());
        assertEquals(2, abroad.getAdapter().getItem(5).getAllBuys().size());
        // The inland header and the goods; the next page adds its goods without a header.
        assertEquals(2, inland.getAdapter().getCount());
        assertTrue(inland.getAdapter().getItem(1).getInlandGoods().getTitle().contains("丙"));
        inland.onLoadMore();
        runner.idle();
        assertEquals(3, inland.getAdapter().getCount());
        assertTrue(inland.getAdapter().getItem(2).getInlandGoods().getTitle().contains("丁"));
        assertTrue(requested("/app/search/deals", "page=2"));
    }

    /**
     * Returns the first fragment whose class is exactly type, so subclasses are not matched,
     * unlike the instanceof scan above. Returns null when no such fragment is attached.
     */
    private static <T> T fragment(SearchResultTabActivity activity, Class<T> type) {
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Clicks the list's row at the adapter's index; returns the screen it starts. */
    private Intent clickRow(ListView list, int index) {
        // An adapter index is shifted by the list's header count: with one header, index 1 becomes
        // list position 2. The item id is read from the adapter at that same position.
        int position = index + list.getHeaderViewsCount();
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        return runner.nextStartedActivity(0);
    }

    /**
     * Row indexes follow the abroad adapter layout. Index 1 is the deal, opened with channel and
     * id deal/11. Index 3 is the guide, opened in GuideActivity. On the inland tab, index 1 is the
     * goods row, opened by URL.
     */
    @Test
    public void resultRowsAndMoreOpenTheirScreens() throws Exception {
        DealsApplication.openSearchResult(app, "耳机");
        SearchResultTabActivity activity = (SearchResultTabActivity) runner.start(runner.nextStartedActivity(0));
        ListView abroad = fragment(activity, OverseasSearchFragment.class).listView;
        assertEquals("deal/11", clickRow(abroad, 1).getStringExtra("EXTRA_CHANNEL_AND_ID"));
        Intent guide = clickRow(abroad, 3);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getStringExtra("guide"), guide.getStringExtra("guide").contains("21"));
        ListView inland = fragment(activity, DomesticSearchFragment.class).listView;
        assertEquals("http://shop.example/c", clickRow(inland, 1).getStringExtra("EXTRA_URL"));

        // 更多 of the guides section, then of the deals section, whose list opens its rows too
        AppRunner.tap(abroad.getChildAt(2 + abroad.getHeaderViewsCount()).findViewById(R.id.search_divide_more));
        // getChildAt counts visible rows, so with the list at its top, the child two past the
        // headers is the guides header, whose more link opens type "others". The deals header,
        // first after the headers, opens SearchMoreListActivity with the words and type "abroad".
        assertEquals("others", runner.nextStartedActivity(0).getStringExtra("type"));
        AppRunner.tap(abroad.getChildAt(abroad.getHeaderViewsCount()).findViewById(R.id.search_divide_more));
        Intent more = runner.nextStartedActivity(0);
        assertEquals(SearchMoreListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("耳机", more.getStringExtra("search_words"));
        assertEquals("abroad", more.getStringExtra("type"));
        // The more list is started, and row 1 of its first fragment also opens GuideActivity.
        SearchMoreListActivity moreList = (SearchMoreListActivity) runner.start(more);
        ListView rows = ((SearchMoreListFragment) moreList.getSupportFragmentManager().getFragments().get(0)).listView;
        assertEquals(GuideActivity.class.getName(), clickRow(rows, 1).getComponent().getClassName());
    }

    /**
     * A controller is built directly so that newIntent can be delivered to the live screen. The
     * new intent copies the first and replaces only search_words. Both tabs are then requested
     * again with the new words, percent-encoded.
     */
    @Test
    public void aNewSearchFromTheResultScreenReplacesTheWords() throws Exception {
        DealsApplication.openSearchResult(app, "耳机");
        Intent first = runner.nextStartedActivity(0);
        ActivityController<SearchResultTabActivity> controller =
                Robolectric.buildActivity(SearchResultTabActivity.class, first).setup();
        runner.idle();
        controller.newIntent(new Intent(first).putExtra("search_words", "音箱"));
        runner.idle();
        SearchResultTabActivity activity = controller.get();
        assertEquals("音箱", ((EditText) activity.findViewById(R.id.edit_search)).getText().toString());
        assertTrue(requested("/app/search/deals", "q=%E9%9F%B3%E7%AE%B1&secondType=abroad"));
        assertTrue(requested("/app/search/deals", "q=%E9%9F%B3%E7%AE%B1&secondType=inland"));
    }

    /**
     * A system search received by the open result page starts the tabs with the query and finishes
     * the page. It also saves the words, which the test polls for as above.
     */
    @Test
    public void aSystemSearchOnTheResultPageSavesTheWordsAndOpensTheTabs() throws Exception {
        Intent page = new Intent(app, SearchResultActivity.class)
                .putExtra("EXTRA_URL", "http://www.shopping.example/m/search?q=%E8%80%B3%E6%9C%BA");
        ActivityController<SearchResultActivity> controller =
                Robolectric.buildActivity(SearchResultActivity.class, page).setup();
        runner.idle();
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "音箱"));
        Intent next = runner.nextStartedActivity(1);
        assertEquals(SearchResultTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("音箱", next.getStringExtra("search_words"));
        assertTrue(controller.get().isFinishing());
        for (int i = 0; i < 100 && !recentWords("").contains("音箱"); i++) {
            Thread.sleep(20);
        }
        assertTrue(recentWords("").contains("音箱"));
    }

    /**
     * Started by a search intent with no EXTRA_URL, the result page stays open.
     */
    @Test
    public void aSystemSearchOpensTheResultPageWithoutAUrl() throws Exception {
        Intent search = new Intent(Intent.ACTION_SEARCH).setClass(app, SearchResultActivity.class)
                .putExtra(SearchManager.QUERY, "音箱");
        SearchResultActivity activity = (SearchResultActivity) runner.start(search);
        assertFalse(activity.isFinishing());
    }
}
