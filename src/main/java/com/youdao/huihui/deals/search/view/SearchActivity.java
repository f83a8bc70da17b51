/*
 * A search screen with a text box, a list of query suggestions, a grid of hot keywords per tab,
 * and four result tabs that each show a fragment in one container. Typing runs afterTextChanged,
 * which asks the presenter for suggestions, and showSuggestions swaps the new cursor into the list
 * adapter. Submitting from the keyboard, tapping a suggestion or tapping a hot keyword all lead to
 * search. search saves the query, hides the suggestion panels and hands the keyword to the
 * fragment of the selected tab. selectTab updates selectedTab and currentSuggestions, switches the
 * fragment, reruns the search with the shared keyword field, recolours the tab labels and rebuilds
 * the grid.
 */
package com.youdao.huihui.deals.search.view;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.search.model.HotSuggestBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.KeywordAdapter;
import unnamed.SearchContract;
import unnamed.HaitaoFragment;
import unnamed.SearchPresenter;
import unnamed.SearchHistoryHelper;
import unnamed.ToastUtils;
import unnamed.Analytics;

public class SearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, SearchContract.View {

    @BindView(R.id.list_search_suggestions)
    ListView listView;
    @BindView(R.id.edit_search)
    EditText editText;
    @BindView(R.id.layout_search_title)
    LinearLayout titleLayout;
    @BindView(R.id.grid_container)
    LinearLayout hotLayout;
    @BindView(R.id.hot_suggest_square_view)
    GridView gridView;
    @BindView(R.id.text_view_taobao)
    TextView taoTextView;
    @BindView(R.id.text_view_quanwang)
    TextView quanwangTextView;
    @BindView(R.id.text_view_haitao)
    TextView haiTextView;
    @BindView(R.id.text_view_zhekou)
    TextView zheTextView;
    @BindView(R.id.btn_search_clear_input)
    ImageButton clearButton;
    @BindView(R.id.text_view_search_cancel)
    TextView cancel;
    @BindView(R.id.frame_layout_search)
    FrameLayout frameLayout;


    private SimpleCursorAdapter suggestionAdapter;

    SearchContract.Presenter suggestPresenter;
    SearchableInfo searchableInfo;

    String keyword;
    private View footerView;

    TaoCouponFragment taoFragment;
    WholeNetworkFragment wholeNetworkFragment;
    HaitaoFragment haitaoFragment;
    CouponTopicFragment zheFragment;

    /**
     * Null until the first switch. switchFragment reads it as the fragment to hide and then
     * replaces it with the one being shown.
     */
    Fragment currentFragment;

    // 0 taobao, 1 quanwang, 2 haitao, 3 zhekou
    int selectedTab = 0;

    KeywordAdapter hotSuggestAdapter;

    /**
     * This field is pointed at one of the four per-tab lists rather than holding a copy. Grid
     * positions therefore index straight into the selected tab's keywords.
     */
    List<String> currentSuggestions = new ArrayList<>();
    List<String> taobaoSuggestions = new ArrayList<>();
    List<String> zheSuggestions = new ArrayList<>();
    List<String> haitaoSuggestions = new ArrayList<>();
    List<String> quanwangSuggestions = new ArrayList<>();

    /**
     * The keyword travels in the SEARCH_CONTENT_KEY extra, which initViews reads back to prefill
     * the search box.
     */
    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("SEARCH_CONTENT_KEY", keyword);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    private void initSearchableInfo() {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchableInfo = searchManager.getSearchableInfo(getComponentName());
    }

    @Override
    public void initViews() {
        initSearchableInfo();

        // Each tab fragment is created once here and reused. switchFragment adds it to the
        // container the first time it is shown and only shows or hides it after that.
        taoFragment = new TaoCouponFragment();
        wholeNetworkFragment = new WholeNetworkFragment();
        haitaoFragment = new HaitaoFragment();
        zheFragment = new CouponTopicFragment();

        keyword = getIntent().getStringExtra("SEARCH_CONTENT_KEY");
        if (!TextUtils.isEmpty(keyword)) {
            // The text watcher is not registered yet (that happens further down), so prefilling
            // the box here does not start a suggestion query.
            editText.setText(keyword);
            editText.setSelection(keyword.length());
        }

        listView.setOnItemClickListener(this);

        footerView = getLayoutInflater().inflate(R.layout.footer_view_clear_history, null, false);
        // The footer is added before setAdapter. Older ListView versions reject addFooterView once
        // an adapter has been set.
        listView.addFooterView(footerView);


        String[] columns = {SearchManager.SUGGEST_COLUMN_TEXT_1};
        int[] layouts = {R.id.search_suggestion_text};
        // The adapter starts with no cursor. showSuggestions supplies one once the presenter
        // answers.
        suggestionAdapter = new SimpleCursorAdapter(this,
                R.layout.list_item_search_suggestion, null, columns, layouts);
        listView.setAdapter(suggestionAdapter);

        suggestPresenter = new SearchPresenter(this, this);
        suggestPresenter.loadHotSuggestions();
        // An empty query asks for suggestions with no typed text, which fills the list before the
        // user types anything.
        suggestPresenter.querySuggestions(searchableInfo, "");

        editText.addTextChangedListener(this);

        taoTextView.setOnClickListener(this);
        quanwangTextView.setOnClickListener(this);
        haiTextView.setOnClickListener(this);
        zheTextView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        cancel.setOnClickListener(this);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClearHistoryDialog();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Reacts to either a hardware Enter key-down or the keyboard's search action.
                // Returning false lets the default editor handling continue. The trimmed text is
                // passed on even when it is empty, and CouponTopicFragment, for one, ignores an
                // empty keyword.
                if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = editText.getText().toString().trim();
                    search(keyword);
                }
                return false;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // keyword is set before setText, so afterTextChanged sees text equal to keyword
                // and does not reopen the suggestion list.
                keyword = currentSuggestions.get(position);
                editText.setText(keyword);
                editText.setSelection(keyword.length());
                search(currentSuggestions.get(position));
            }
        });
    }

    /**
     * Does nothing if nextFragment is already current. Otherwise it hides the previous fragment
     * (if any), then either adds nextFragment, tagged with its class name, or shows it if it was
     * added before. commitAllowingStateLoss avoids an exception when this runs after the state has
     * been saved. The commit runs later, so the fragment's view may not exist yet when search
     * calls into it right afterwards.
     */
    public void switchFragment(Fragment fragment, Fragment nextFragment) {
        if (currentFragment != nextFragment) {
            currentFragment = nextFragment;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (fragment != null) {
                if (!nextFragment.isAdded()) {
                    ft.hide(fragment).add(R.id.frame_layout_search, nextFragment,
                            nextFragment.getClass().getName()).commitAllowingStateLoss();
                } else {
                    ft.hide(fragment).show(nextFragment).commitAllowingStateLoss();
                }
            } else {
                if (!nextFragment.isAdded()) {
                    ft.add(R.id.frame_layout_search, nextFragment, nextFragment.getClass()
                            .getName()).commitAllowingStateLoss();
                } else {
                    ft.show(nextFragment).commitAllowingStateLoss();
                }
            }
        }
    }


    /**
     * The keyboard is hidden only when the input method is active and the focused view still has a
     * window token.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The text is read from the tapped row's view rather than from the cursor. The footer has
        // no such text view, so a tap on it is skipped here and handled by its own click listener.
        TextView textView = (TextView) view.findViewById(R.id.search_suggestion_text);
        if (textView != null) {
            keyword = textView.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                Analytics.onEvent("SEARCH_CLICK_SUGGEST");
                editText.setText(keyword);
                editText.setSelection(keyword.length());
                search(keyword);
            }
        }
    }

    private void showClearHistoryDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.content_confirm_clear_history))
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                clearHistory();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no), null).show();
    }

    /**
     * Hides the footer and queries again with empty text so the list reflects the cleared history.
     */
    private void clearHistory() {
        Analytics.onEvent("SEARCH_CLICK_CLEAR_HISTORY");
        SearchHistoryHelper.clearHistory(this);
        footerView.setVisibility(View.GONE);
        suggestPresenter.querySuggestions(searchableInfo, "");
    }

    /**
     * Saves the query, hides the hot-keyword and suggestion panels, shows the fragment container
     * and the tab bar, then routes the keyword to the selected tab's fragment. If selectedTab is
     * outside 0 to 3, no fragment gets the query.
     */
    private void search(String keyword) {
        SearchHistoryHelper.saveRecentQuery(this, keyword);
        hotLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        if (selectedTab == 0) {
            switchFragment(currentFragment, taoFragment);
            taoFragment.search(keyword);
        } else if (selectedTab == 2) {
            switchFragment(currentFragment, haitaoFragment);
            haitaoFragment.search(keyword);
        } else if (selectedTab == 1) {
            switchFragment(currentFragment, wholeNetworkFragment);
            wholeNetworkFragment.search(keyword);
        } else if (selectedTab == 3) {
            switchFragment(currentFragment, zheFragment);
            // This tab's fragment uses searchTopic, which tolerates being called before its view
            // and presenter exist.
            zheFragment.searchTopic(keyword);
        }
        hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        // changeCursor closes the cursor the adapter still holds.
        suggestionAdapter.changeCursor(null);
        super.onDestroy();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void showSuggestions(Cursor cursor, boolean empty) {
        // When the flag is false, the tab bar, hot keywords and history footer are hidden so the
        // list stands alone. A cursor with no rows also hides the footer, whatever the flag says.
        if (!empty) {
            titleLayout.setVisibility(View.GONE);
            hotLayout.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }
        if (cursor.getCount() == 0) {
            footerView.setVisibility(View.GONE);
        }
        // changeCursor closes the cursor it replaces, so each query's cursor is released when the
        // next one arrives.
        suggestionAdapter.changeCursor(cursor);
    }

    @Override
    public void hideHotSuggest() {
        hotLayout.setVisibility(View.GONE);
    }

    /**
     * Sorts each keyword into its tab's list by the tab string, and drops entries whose tab
     * matches none of the four. The lists are appended to, never cleared, so a second call would
     * add duplicates. The selectTab(0) at the end also runs a taobao search with the current
     * keyword and builds the grid.
     */
    @Override
    public void setHotSuggestions(List<HotSuggestBean> suggestions) {
        for (int i = 0; i < suggestions.size(); i++) {
            if ("taobao".equals(suggestions.get(i).getTab())) {
                taobaoSuggestions.add(suggestions.get(i).getName());
            } else if ("zhekou".equals(suggestions.get(i).getTab())) {
                zheSuggestions.add(suggestions.get(i).getName());
            } else if ("haitao".equals(suggestions.get(i).getTab())) {
                haitaoSuggestions.add(suggestions.get(i).getName());
            } else if ("quanwang".equals(suggestions.get(i).getTab())) {
                quanwangSuggestions.add(suggestions.get(i).getName());
            }
        }
        selectTab(0);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Empty text goes back to the search home. Non-empty text that differs from the last submitted
     * keyword opens the suggestion list, hides the results and queries. Text equal to keyword, as
     * set after a tap, changes nothing.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() == 0) {
            showSearchHome();
        }
        if (editable != null && editable.length() > 0 && !editable.toString().equals(keyword)) {
            listView.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            suggestPresenter.querySuggestions(searchableInfo, editable.toString());
        }
    }

    /**
     * Every branch sets the same state in a different order: the selected index, the keyword list,
     * the visible fragment and a new search with the shared keyword. The chosen label turns red on
     * white and the other three return to the default colours. For example, selectTab(2) shows
     * haitaoFragment, searches it and hands haitaoSuggestions to the grid.
     */
    private void selectTab(int tab) {
        switch (tab) {
            case 0:
                currentSuggestions = taobaoSuggestions;
                selectedTab = 0;
                switchFragment(currentFragment, taoFragment);
                taoFragment.search(keyword);
                taoTextView.setTextColor(getResources().getColor(R.color.red));
                taoTextView.setBackgroundColor(getResources().getColor(R.color.white));
                quanwangTextView.setTextColor(getResources().getColor(R.color.product_title));
                quanwangTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                haiTextView.setTextColor(getResources().getColor(R.color.product_title));
                haiTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                zheTextView.setTextColor(getResources().getColor(R.color.product_title));
                zheTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                break;
            case 1:
                selectedTab = 1;
                currentSuggestions = quanwangSuggestions;
                switchFragment(currentFragment, wholeNetworkFragment);
                wholeNetworkFragment.search(keyword);
                quanwangTextView.setTextColor(getResources().getColor(R.color.red));
                quanwangTextView.setBackgroundColor(getResources().getColor(R.color.white));
                taoTextView.setTextColor(getResources().getColor(R.color.product_title));
                taoTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                haiTextView.setTextColor(getResources().getColor(R.color.product_title));
                haiTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                zheTextView.setTextColor(getResources().getColor(R.color.product_title));
                zheTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                break;
            case 2:
                selectedTab = 2;
                currentSuggestions = haitaoSuggestions;
                switchFragment(currentFragment, haitaoFragment);
                haitaoFragment.search(keyword);
                haiTextView.setTextColor(getResources().getColor(R.color.red));
                haiTextView.setBackgroundColor(getResources().getColor(R.color.white));
                taoTextView.setTextColor(getResources().getColor(R.color.product_title));
                taoTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                quanwangTextView.setTextColor(getResources().getColor(R.color.product_title));
                quanwangTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                zheTextView.setTextColor(getResources().getColor(R.color.product_title));
                zheTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                break;
            case 3:
                selectedTab = 3;
                currentSuggestions = zheSuggestions;
                switchFragment(currentFragment, zheFragment);
                zheFragment.searchTopic(keyword);
                zheTextView.setTextColor(getResources().getColor(R.color.red));
                zheTextView.setBackgroundColor(getResources().getColor(R.color.white));
                taoTextView.setTextColor(getResources().getColor(R.color.product_title));
                taoTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                quanwangTextView.setTextColor(getResources().getColor(R.color.product_title));
                quanwangTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                haiTextView.setTextColor(getResources().getColor(R.color.product_title));
                haiTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                break;
            default:
                break;
        }
        // A new adapter is built on every tab change so the grid shows the list that
        // currentSuggestions now points at.
        hotSuggestAdapter = new KeywordAdapter(this, currentSuggestions);
        gridView.setAdapter(hotSuggestAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_view_taobao:
                selectTab(0);
                break;
            case R.id.text_view_quanwang:
                selectTab(1);
                break;
            case R.id.text_view_haitao:
                selectTab(2);
                break;
            case R.id.text_view_zhekou:
                selectTab(3);
                break;
            case R.id.btn_search_clear_input:
                // Emptying the box already reaches showSearchHome through afterTextChanged, and
                // the call below runs it once more.
                editText.setText("");
                showSearchHome();
                break;
            case R.id.text_view_search_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only the tab bar, hot keywords and footer are made visible. The suggestion list and the
     * result container keep whatever visibility they had.
     */
    private void showSearchHome() {
        titleLayout.setVisibility(View.VISIBLE);
        hotLayout.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
    }
}
