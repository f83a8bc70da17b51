/*
 * Shows no screen: onCreate finishes the activity right after the superclass call, so launching it
 * returns to the previous screen.
 */
package com.youdao.huihui.deals.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class JDKeplerCallBackActivity extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
