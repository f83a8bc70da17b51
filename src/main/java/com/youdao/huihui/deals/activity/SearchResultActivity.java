/*
 * Shows a search result page in the inherited browser activity and adds an action-bar search field
 * for running a new search. The keyword is recovered from the page URL in onCreate and prefilled
 * into the field once the menu is built. onCreateOptionsMenu creates the SearchViewHelper that
 * onNewIntent and onOptionsItemSelected later use, so both depend on the menu having been created.
 * A new query opens a fresh result screen and finishes this one, and links that shouldOpenUrl
 * picks out are handed to DealsApplication.openUrl.
 */
package com.youdao.huihui.deals.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.SearchView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import java.net.URLDecoder;

import unnamed.Analytics;
import unnamed.BrowserActivity2;
import unnamed.PushManager;
import unnamed.SearchHistoryHelper;
import unnamed.SearchViewHelper;
import unnamed.SearchViewHelper.GoActionLogger;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import android.support.v4.view.MenuItemCompat;

public class SearchResultActivity extends BrowserActivity2 {

    private SearchViewHelper searchHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.onEvent("pv_search_result_browser");
        // currentUrl is inherited and read only after super.onCreate; the keyword is kept for the
        // prefill in onCreateOptionsMenu.
        searchKeyword = decodeSearchQuery(currentUrl);
    }

    private String searchKeyword;

    /**
     * Strips the fixed search-page prefix and URL-decodes the rest as UTF-8, so a URL ending in
     * search?q=red+shoes gives red shoes. A URL without that prefix is decoded whole, and any
     * exception, such as on a null URL, yields null.
     */
    private static String decodeSearchQuery(String searchUrl) {
        String searchKeyword = null;
        try {
            searchKeyword = URLDecoder.decode(
                    searchUrl.replace("http://www.shopping.example/m/search?q=", ""), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return searchKeyword;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        searchHelper = new SearchViewHelper();
        SearchViewHelper helper = searchHelper;
        helper.activity = this;
        getMenuInflater().inflate(R.menu.search_with_progress_bar, menu);
        helper.menu = menu;
        // SearchView exists only from API 11; on older devices the item has no search field and
        // onOptionsItemSelected falls back to onSearchRequested.
        if (Build.VERSION.SDK_INT >= 11) {
            helper.searchItem = menu.findItem(R.id.action_search);
            if (helper.searchItem != null) {
                SearchView searchView = (SearchView) helper.searchItem.getActionView();
                if (searchView != null) {
                    searchView.setSearchableInfo(((SearchManager) helper.activity
                            .getSystemService(Context.SEARCH_SERVICE))
                            .getSearchableInfo(helper.activity.getComponentName()));
                    searchView.setQueryHint(helper.activity.getResources()
                            .getString(R.string.hint_search));
                    Context context = helper.activity;
                    // Restyle the platform SearchView's internal views, looked up by id name
                    searchView.setBackgroundResource(R.drawable.bg_transparent);
                    // Each of these internal lookups can come back null, so every one is checked
                    // and a part that is not found keeps its default look.
                    View searchBar = searchView.findViewById(context.getResources()
                            .getIdentifier("android:id/search_bar", null, null));
                    if (searchBar != null) {
                        searchBar.setBackgroundResource(R.drawable.bg_transparent);
                    }
                    View editFrame = searchView.findViewById(context.getResources()
                            .getIdentifier("android:id/search_edit_frame", null, null));
                    if (editFrame != null) {
                        editFrame.setBackgroundResource(R.drawable.bg_transparent);
                    }
                    View searchPlate = searchView.findViewById(context.getResources()
                            .getIdentifier("android:id/search_plate", null, null));
                    if (searchPlate != null) {
                        searchPlate.setBackgroundResource(R.drawable.bg_textfield_searchview);
                    }
                    View submitArea = searchView.findViewById(context.getResources()
                            .getIdentifier("android:id/submit_area", null, null));
                    if (submitArea != null) {
                        submitArea.setBackgroundResource(R.drawable.bg_textfield_searchview_right);
                    }
                    ImageView goButton = (ImageView) searchView.findViewById(context.getResources()
                            .getIdentifier("android:id/search_go_btn", null, null));
                    if (goButton != null) {
                        goButton.setImageResource(R.drawable.ic_menu_search);
                    }
                    ImageView closeButton = (ImageView) searchView.findViewById(context.getResources()
                            .getIdentifier("android:id/search_close_btn", null, null));
                    if (closeButton != null) {
                        closeButton.setImageResource(R.drawable.ic_menu_close);
                    }
                    AutoCompleteTextView searchSrcText = (AutoCompleteTextView) searchView
                            .findViewById(context.getResources()
                                    .getIdentifier("android:id/search_src_text", null, null));
                    if (searchSrcText != null) {
                        searchSrcText.setTextColor(context.getResources().getColor(R.color.white));
                        searchSrcText.setOnEditorActionListener(new GoActionLogger());
                    }
                    // The same text field is looked up again and kept on the helper, which later
                    // sets its query text and clears its focus.
                    helper.searchInput = (AutoCompleteTextView) searchView.findViewById(helper.activity
                            .getResources().getIdentifier("android:id/search_src_text", null, null));
                    searchView.setSubmitButtonEnabled(true);
                    searchView.setIconified(true);
                }
            }
        }

        // refreshItem is an inherited field; here it gets a small progress bar as its action view.
        refreshItem = menu.findItem(R.id.action_progress_bar);
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem,
                    R.layout.progress_bar_small);
        }

        // Prefills the decoded keyword and drops focus from the field; an empty or null keyword
        // leaves the field blank.
        if (!StringUtils.isEmpty(searchKeyword)) {
            searchHelper.setQueryText(searchKeyword);
            searchHelper.clearActionFocus();
        }
        return true;
    }

    /**
     * Handles search intents delivered to this running screen; it uses searchHelper and its
     * searchItem, so it depends on onCreateOptionsMenu having run.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        boolean handled = true;
        SearchViewHelper helper = searchHelper;
        String query = null;
        // ACTION_VIEW, logged as a suggestion click, takes its query from the intent data and
        // shows it in the field; ACTION_SEARCH takes the typed query from SearchManager.QUERY.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Analytics.onEvent("click_search_suggest");
            query = intent.getDataString();
            helper.setQueryText(query);
        } else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            Analytics.onEvent("click_search_go");
            query = intent.getStringExtra(SearchManager.QUERY);
        } else {
            handled = false;
        }
        if (handled) {
            // History is written before the empty check, so an empty query is also passed to
            // saveRecentQuery.
            SearchHistoryHelper.saveRecentQuery(helper.activity, query);
            if (StringUtils.isEmpty(query)) {
                ToastUtils.showMessage("未输入任何内容！");
            } else {
                helper.dismissDropdown();
                helper.clearActionFocus();
                // collapseActionView exists only from API 14.
                if (Build.VERSION.SDK_INT >= 14) {
                    helper.searchItem.collapseActionView();
                }
                // A non-empty query opens a new result screen and finishes this one instead of
                // reloading the page in place.
                DealsApplication.openSearchResult(helper.activity, query);
                helper.activity.finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
        case R.id.action_search:
            Analytics.onEvent("click_search_button_on_ab");
            // Before API 11 there is no SearchView, so the system search dialog is requested; on
            // any API level the item counts as handled.
            if (Build.VERSION.SDK_INT < 11) {
                searchHelper.activity.onSearchRequested();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean shouldOpenUrl(String s) {
        // Proxy links and links for which isHuihuiUrl is false are passed to
        // DealsApplication.openUrl and true is returned; all other links are left to the inherited
        // check.
        if (StringUtils.isProxyUrl(s) || !StringUtils.isHuihuiUrl(s)) {
            Analytics.onEvent("search_result_click_open_shop");
            DealsApplication.openUrl(SearchResultActivity.this, s);
            return true;
        }
        return super.shouldOpenUrl(s);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics.onEvent("search_result_click_back");
    }

    @Override
    protected void onResume() {
        super.onResume();
        PushManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PushManager.onPause(this);
    }

}
