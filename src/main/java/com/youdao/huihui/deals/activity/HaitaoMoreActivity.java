/*
 * Reads the "jsonUrl" and "name" extras into public fields, then lets SingleFragmentActivity host
 * a HaitaoMoreListFragment.
 */
package com.youdao.huihui.deals.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import unnamed.HaitaoMoreListFragment;
import unnamed.SingleFragmentActivity;

public class HaitaoMoreActivity extends SingleFragmentActivity {

	public String jsonUrl;
	public String contentName;

	@Override
	public final Fragment createFragment() {
		return new HaitaoMoreListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Read before super.onCreate, so the fields are already set while the base class runs its
		// onCreate.
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			jsonUrl = extras.getString("jsonUrl");
			contentName = extras.getString("name");
		}
		
		super.onCreate(savedInstanceState);
	}

}
