/*
 * Collects free-text feedback and an optional contact, then submits them through SurveyTask with a
 * type taken from the intent. A successful ResponseStatus shows a thank-you toast and closes the
 * screen. A failed one leaves the form open for another try. A running submit is cancelled in
 * onPause.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.widget.CustomActionBar;

import unnamed.AndroidUtils;
import unnamed.Analytics;
import unnamed.PushManager;
import unnamed.StringUtils;
import unnamed.SurveyTask;
import unnamed.ToastUtils;
import unnamed.NetworkTask;

public class FeedbackActivity extends Activity implements View.OnClickListener, NetworkTask.TaskCallback {

	private EditText suggestionInput;
	private EditText contactInput;
	
	private int feedbackType;
	
	private CustomActionBar titleBar;
	
	AsyncTask<Void, Void, ResponseStatus> submitTask;
	
	@Override
	public final void onResult(Object o) {
		ResponseStatus status = (ResponseStatus) o;
		// Only success is handled. On failure the user stays on the form with their text intact.
		if (status.isSucceed()) {
			ToastUtils.showMessage("您的调查已提交，谢谢");
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.onEvent("pv_feedback");
		setContentView(R.layout.activity_feedback);
		
		titleBar = (CustomActionBar) findViewById(R.id.guide_title);
		titleBar.setTitle("意见反馈");
		suggestionInput = (EditText)findViewById(R.id.edit_suggestion);
		// Defaults to 0 when the caller passes no type. The optional title extra pre-fills the
		// suggestion box.
		feedbackType = getIntent().getIntExtra("FEEDBACK_TYPE", 0);
		String titleStr = getIntent().getStringExtra("FEEDBACK_TITLE_TEXT");
		if(!StringUtils.isEmpty(titleStr)){
			suggestionInput.setText(titleStr);
		}
		contactInput = (EditText)findViewById(R.id.edit_contact);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_submit:
			Analytics.onEvent("more_click_feedback_commit");
			Editable etditSug = suggestionInput.getText();
			String suggestion = etditSug == null ? "" : etditSug.toString().trim();
			// The suggestion is trimmed first, so whitespace-only input is rejected. The contact
			// field may be empty.
			if(StringUtils.isEmpty(suggestion)){
				ToastUtils.showMessage(this, "请输入反馈意见");
				return;
			}
			Editable editCont = contactInput.getText();
			String contact = editCont == null ? "" : editCont.toString().trim();
			// Ignores taps while a previous submit is still running, so repeated taps do not send
			// duplicates.
			if(submitTask != null && submitTask.getStatus() == AsyncTask.Status.RUNNING)
				return;
			submitTask = new SurveyTask(suggestion, contact, feedbackType, this).execute();
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PushManager.onResume(this);
	}
	
	@Override
	protected void onPause() {
		AndroidUtils.cancelTask(submitTask);
		super.onPause();
		PushManager.onPause(this);
	}
}
