/*
 * Exercises the search screen against a local backend serving src/test/resources/search. Each test
 * opens it with a keyword, submits the keyword through the keyboard action, and checks the
 * requests made and the texts shown. requested scans every recorded request for a path prefix and
 * a query fragment, so its checks hold whatever the order of requests and despite extra ones. tap
 * and openFilter idle the runner after each tap so replies land before the assertions. Unlike the
 * other screen tests, this one installs no Rx scheduler handler.
 */
package com.youdao.huihui.deals.search.view;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.dialog.FilterDialog;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * The new search screen: a keyword searched on each of its four tabs, against the server stand-in
 * serving src/test/resources/search.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSearchTest {

    /**
     * One runner per test, created in setUp and stopped in tearDown.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner("src/test/resources/search");
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /**
     * Matches on path prefix; an empty queryPart matches any query, even null, while a non-empty
     * one needs a non-null query that contains it.
     */
    private boolean requested(String path, String queryPart) {
        for (BackendServer.Request r : runner.backend.requests()) {
            if (r.path.startsWith(path) && (queryPart.isEmpty() || r.query != null && r.query.contains(queryPart))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps, waits on the runner, and returns the texts visible afterwards.
     */
    private List<String> tap(SearchActivity activity, int id) {
        AppRunner.tap(activity.findViewById(id));
        runner.idle();
        return AppRunner.visibleTexts(activity);
    }

    /** Opens the new search with a keyword and submits it with the keyboard's action, as the field declares it. */
    private SearchActivity searchByKeyboard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("SEARCH_CONTENT_KEY", "降噪耳机");
        SearchActivity activity = (SearchActivity) runner.start(intent);
        EditText field = activity.findViewById(R.id.edit_search);
        // Masking the IME options to their action bits sends whichever editor action the field
        // declares.
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        runner.idle();
        return activity;
    }

    @Test
    public void eachTabSearchesTheKeyword() throws Exception {
        SearchActivity activity = searchByKeyboard();

        List<String> texts = AppRunner.visibleTexts(activity);
        assertTrue(requested("/app/search/tao_coupon", "keyword="));
        // The last result is a product row too; the footer follows it.
        assertTrue(texts.toString(), texts.contains("降噪耳机 店铺款"));
        assertTrue(texts.toString(), texts.contains("50元券"));

        // The whole-network tab sends its search and a filter-terms request, then shows prices and
        // brand names.
        texts = tap(activity, R.id.text_view_quanwang);
        assertTrue(requested("/app/search/whole_network", "keyword="));
        assertTrue(requested("/app/search/filter_terms", ""));
        assertTrue(texts.toString(), texts.contains("￥899.0"));
        assertTrue(texts.toString(), texts.contains("索尼"));

        texts = tap(activity, R.id.text_view_haitao);
        // The haitao tab searches deals with secondType=abroad.
        assertTrue(requested("/app/search/deals", "secondType=abroad"));

        texts = tap(activity, R.id.text_view_zhekou);
        assertTrue(requested("/app/search/coupon_topic", "keyword="));
        assertTrue(texts.toString(), texts.contains("降噪耳机直降"));
    }

    /**
     * Taps a filter tab and returns the last FilterDialog shown, or null if none was; other
     * dialogs are passed over.
     */
    private Dialog openFilter(View filterTab) {
        AppRunner.tap(filterTab);
        runner.idle();
        Dialog filter = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            filter = shown instanceof FilterDialog ? shown : filter;
        }
        return filter;
    }

    @Test
    public void aBrandPickedInTheFilterStaysWhenANavTabIsTapped() throws Exception {
        SearchActivity activity = searchByKeyboard();
        tap(activity, R.id.text_view_quanwang);
        View page = null;
        // Keeps the view of the last WholeNetworkFragment attached; the filter tab used below is
        // the one inside that page, not the activity's own.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            page = fragment instanceof WholeNetworkFragment ? fragment.getView() : page;
        }
        Dialog filter = openFilter(page.findViewById(R.id.text_view_parent_tab4));
        GridView brands = (GridView) filter.findViewById(R.id.grid_view_tab);
        // Picks the first brand; confirming then sends brand_ids=1 with empty category_ids.
        brands.performItemClick(brands.getChildAt(0), 0, 0);
        AppRunner.tap(filter.findViewById(R.id.text_view_confirm));
        runner.idle();
        assertTrue(requested("/app/search/whole_network", "brand_ids=1&category_ids=&"));

        // A nav tab reload keeps brand_ids=1 and now sends category_ids=7.
        AppRunner.tap(page.findViewById(R.id.text_view_tab2));
        runner.idle();
        assertTrue(requested("/app/search/whole_network", "brand_ids=1&category_ids=7&"));
    }

    @Test
    public void thePriceRangeIsSearchedOnConfirm() throws Exception {
        SearchActivity activity = searchByKeyboard();
        // Here the activity's own filter tab is used, on the first tab, so the price range goes to
        // the tao_coupon search.
        Dialog filter = openFilter(activity.findViewById(R.id.text_view_parent_tab4));
        ((EditText) filter.findViewById(R.id.edit_text_start_price)).setText("100");
        ((EditText) filter.findViewById(R.id.edit_text_end_price)).setText("300");
        AppRunner.tap(filter.findViewById(R.id.text_view_confirm));
        runner.idle();
        // Both bounds are sent only after confirm, min_price before max_price.
        assertTrue(requested("/app/search/tao_coupon", "min_price=100&max_price=300"));
    }
}
