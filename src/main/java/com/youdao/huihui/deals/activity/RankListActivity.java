/*
 * Screen that hosts a single RankListFragment, which SingleFragmentActivity gets by calling
 * createFragment.
 */
package com.youdao.huihui.deals.activity;

import android.support.v4.app.Fragment;

import unnamed.RankListFragment;
import unnamed.SingleFragmentActivity;

/**
 * 排行榜Activity
 */
public class RankListActivity extends SingleFragmentActivity {

   
	@Override
	public final Fragment createFragment() {
		return new RankListFragment();
	}

}
