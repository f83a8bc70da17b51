/*
 * Shows search results in two pager tabs, overseas and domestic, under a read-only search box that
 * reopens the query screen when tapped. The search words come from the search_words extra, both at
 * creation and when a new intent reaches the running activity, and are then pushed into every
 * attached fragment through SearchWordsReceiver. Tab labels and the pager are kept in step:
 * tapping a label moves the pager, and each page change recolours the labels.
 */
package com.youdao.huihui.deals.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import java.util.List;

import unnamed.Analytics;
import unnamed.BaseGestureActivity;
import unnamed.DomesticSearchFragment;
import unnamed.Logger;
import unnamed.OverseasSearchFragment;
import unnamed.PushManager;
import unnamed.StringUtils;
import unnamed.TabPagerAdapter;

public class SearchResultTabActivity extends BaseGestureActivity implements
        View.OnClickListener {
    /**
     * Order must match the addTab calls in onCreate and the tab_0 and tab_1 view ids; its length
     * sets how many label views are wired.
     */
    public final static String[] tabTitles = { "海淘", "国内" };

    private ViewPager pager;
    private EditText searchEdit;
    private ImageView backButton;
    private String searchWords;

    TextView[] tabViews = new TextView[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_tab);
        readSearchWords(getIntent());

        backButton = (ImageView) findViewById(R.id.title_btn_back);
        backButton.setOnClickListener(this);

        findViewById(R.id.btn_search_clear_input).setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.edit_search);
        // Not focusable, so a tap fires the click listener and goes to search() instead of opening
        // the keyboard.
        searchEdit.setFocusable(false);
        searchEdit.setText(searchWords);
        searchEdit.setOnClickListener(this);

        pager = (ViewPager) findViewById(R.id.search_result_pager);
        TabPagerAdapter tabAdapter = new TabPagerAdapter(this, pager,
                tabTitles.length);
        // Both fragments receive the launching intent's extras, which carry search_words.
        tabAdapter.addTab(OverseasSearchFragment.class, getIntent()
                .getExtras());
        tabAdapter.addTab(DomesticSearchFragment.class, getIntent().getExtras());

        for (int i = 0; i < tabTitles.length; i++) {
            // Label views are found by the name tab_ plus the index, so the layout must define one
            // per title.
            tabViews[i] = (TextView) findViewById(getResources().getIdentifier(
                    "tab_" + i, "id", getPackageName()));
            tabViews[i].setText(tabTitles[i]);
            tabViews[i].setOnClickListener(this);
        }
        // The first tab starts selected because the pager starts on page 0.
        tabViews[0].setSelected(true);
        tabViews[0].setTextColor(getResources().getColor(R.color.text_red));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public final void onPageScrollStateChanged(int state) {

            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                Logger.error("jdoe", "select" + position);
                // Only the selected position gets red text and the selected state; every other
                // label gets the light-dark colour.
                for (int i = 0; i < tabTitles.length; i++) {
                    if (i == position) {
                        tabViews[i].setSelected(true);
                        tabViews[i].setTextColor(getResources().getColor(
                                R.color.text_red));
                    } else {
                        tabViews[i].setTextColor(getResources().getColor(
                                R.color.text_light_dark));
                        tabViews[i].setSelected(false);
                    }
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_btn_back:
            finish();
            break;
        // Clearing and then searching opens the query screen with empty text.
        case R.id.btn_search_clear_input:
            if (searchEdit != null) {
                searchEdit.setText(null);
            }
            search();
            break;
        case R.id.edit_search:
            search();
            break;
        case R.id.tab_0:
            pager.setCurrentItem(0);
            break;
        case R.id.tab_1:
            pager.setCurrentItem(1);
            break;

        default:
            break;
        }
    }

    private void search() {
        Analytics.onEvent("SEARCH_LIST_CLICK_SEARCH");
        // Falls back to an empty string when the box or its text is null.
        String search = searchEdit != null && searchEdit.getText() != null ? searchEdit
                .getText().toString() : "";
        DealsApplication.openQuery(this, search);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readSearchWords(intent);
        if (searchWords != null && searchEdit != null) {
            searchEdit.setText(searchWords);
        }

        // Every attached fragment is cast to SearchWordsReceiver, so each fragment this activity
        // hosts must implement it; afterwards the first tab is shown.
        if (!StringUtils.isEmpty(searchWords)) {
            List<Fragment> fragments = getSupportFragmentManager()
                    .getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    ((SearchWordsReceiver) fragment)
                            .setSearchWords(searchWords);
                }
            }
            pager.setCurrentItem(0);
        }

    }

    /**
     * Without extras the previous searchWords value is kept.
     */
    private void readSearchWords(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            searchWords = bundle.getString("search_words");
        }
    }

    /**
     * Implemented by result fragments so onNewIntent can hand them new search words without
     * recreating them.
     */
    public interface SearchWordsReceiver {
        void setSearchWords(String searchWords);
    }

    @Override
    public void onBackPressed() {
        Analytics.onEvent("SEARCH_LIST_CLICK_BACK");
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        PushManager.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PushManager.onPause(this);
    }

}
