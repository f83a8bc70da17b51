/*
 * Shows the privacy-policy screen: start() opens it from any Context, getLayoutId() names its
 * layout, and initViews() finds the title view and sets its fixed text.
 */
package com.youdao.huihui.deals.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.youdao.huihui.deals.R;

import unnamed.BaseActivity;

public class PrivacyActivity extends BaseActivity {

	TextView titleText;

	public static void start(Context context) {
		context.startActivity(new Intent(context, PrivacyActivity.class));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_privacy;
	}

	@Override
	public void initViews() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("隐私政策");
	}
	
}
