/*
 * Shows the readme layout under an action bar titled "详情", and has no other behavior.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.os.Bundle;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

public class HaitaoReadmeActivity extends Activity {

	private CustomActionBar actionBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_haitao_readme);
		
		actionBar = (CustomActionBar) findViewById(R.id.guide_title);
		actionBar.setTitle("详情");
	}
}
