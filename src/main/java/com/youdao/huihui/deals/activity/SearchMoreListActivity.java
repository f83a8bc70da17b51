/*
 * Single-fragment screen whose only content is a SearchMoreListFragment returned by
 * createFragment.
 */
package com.youdao.huihui.deals.activity;

import android.support.v4.app.Fragment;

import unnamed.SearchMoreListFragment;
import unnamed.SingleFragmentActivity;

public class SearchMoreListActivity extends SingleFragmentActivity {

    @Override
    public final Fragment createFragment() {
        return new SearchMoreListFragment();
    }
}
