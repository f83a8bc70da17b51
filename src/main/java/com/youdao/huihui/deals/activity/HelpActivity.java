/*
 * Fetches help entries from AppConstants.baseUrl plus "/app/help.json" with a HelpInfoTask, and
 * shows them in an expandable list. onResult either builds a HelpAdapter, which also serves as the
 * group click listener, or hides the list and shows the empty view when the result is null.
 */
package com.youdao.huihui.deals.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HelpInfo;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.Analytics;
import unnamed.BaseGestureActivity;
import unnamed.HelpAdapter;
import unnamed.HelpInfoTask;
import unnamed.NetworkTask;

public class HelpActivity extends BaseGestureActivity implements NetworkTask.TaskCallback {

	private CustomActionBar actionBar;
	private ExpandableListView helpList;
	private List<HelpInfo> helpInfos = new ArrayList<HelpInfo>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		actionBar = (CustomActionBar) findViewById(R.id.title);
		actionBar.setTitle(getTitle().toString());
		helpList = (ExpandableListView) findViewById(R.id.helpinfo_list);
		
		Analytics.onEvent("pv_settings_help");
		helpInfos.clear();
		// The result arrives in onResult. Until then the list has no adapter.
		new HelpInfoTask(this, AppConstants.baseUrl + "/app/help.json").execute();
	}

	@Override
	public final void onResult(Object object) {

		// The task passes its result as a plain Object, and this unchecked cast assumes it is a
		// list of HelpInfo.
		List<HelpInfo> infos = (List<HelpInfo>) object;

		if (null == infos) {
			// 显示空页面
			helpList.setVisibility(View.GONE);
			findViewById(R.id.empty_list).setVisibility(View.VISIBLE);

		} else {

			// Replaces the list held since construction with the one the task returned.
			helpInfos = infos;

			HelpAdapter helpAdapter = new HelpAdapter(this, helpInfos);
			helpList.setAdapter(helpAdapter);
			helpList.setOnGroupClickListener(helpAdapter);

		}
	}
}
