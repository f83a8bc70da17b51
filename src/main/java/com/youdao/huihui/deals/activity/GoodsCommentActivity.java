/*
 * Hosts a single fragment, returning a fresh ReviewListFragment whenever the base activity asks
 * for one.
 */
package com.youdao.huihui.deals.activity;

import android.support.v4.app.Fragment;

import unnamed.ReviewListFragment;
import unnamed.SingleFragmentActivity;

public class GoodsCommentActivity extends SingleFragmentActivity{

	@Override
	public final Fragment createFragment() {
		return new ReviewListFragment();
	}
	

}
