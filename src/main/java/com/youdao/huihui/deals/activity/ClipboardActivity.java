/*
 * Dialog-style activity that receives clipboard text through the "CLIPBOARD_CONTENT" intent extra
 * when it is created. It keeps that text until the user taps one of its two text views.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.onepage.view.OnePageActivity;

//剪切板内容提示弹框，取消结束该页，搜索结束该页并开启OnePageActivity
public class ClipboardActivity extends Activity implements View.OnClickListener {

	private String clipboardContent;
	TextView cancelView, searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_tip_clipboard);
		bindViews();
		// The extra may be absent, and then null is passed on to OnePageActivity as it is.
		readClipboardContent();
	}

	private void bindViews() {
		cancelView = (TextView) findViewById(R.id.text_dialog_cancel);
		searchView = (TextView) findViewById(R.id.text_dialog_search);

		cancelView.setOnClickListener(this);
		searchView.setOnClickListener(this);
	}

	private void readClipboardContent() {
		clipboardContent = getIntent().getStringExtra("CLIPBOARD_CONTENT");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.text_dialog_cancel:
				finish();
				// Called right after finish so that the closing uses the popup_hide animation,
				// with no enter animation.
				overridePendingTransition(0, R.anim.popup_hide);
				break;
			case R.id.text_dialog_search:
				// The activity is still usable as a Context after finish, so it can launch the
				// next page.
				finish();
				OnePageActivity.start(this, clipboardContent);
				break;
		}
	}
}
