/*
 * Base activity for the SDK screens: it removes the title bar and turns the back key into a
 * cancelled payment through cancelPay.
 */
package com.netease.epay.sdk.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.netease.epay.sdk.util.LogicUtil;

public class SdkActivity extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, which the subclasses call after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	public void onBackPressed() {
	    LogicUtil.cancelPay(this, "-100", "\u7528\u6237\u624b\u52a8\u9000\u51fa\u652f\u4ed8");
	}
}
