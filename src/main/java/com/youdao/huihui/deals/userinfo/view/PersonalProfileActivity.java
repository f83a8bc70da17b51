/*
 * Lets the user edit a short profile text and save it to the server. The caller passes the current
 * text through start, and onCreate binds the views and fills the editor. Each edit updates a
 * length counter. The action bar's save button sends the editor's text through the API on an IO
 * thread, and the response is handled on the main thread.
 */
package com.youdao.huihui.deals.userinfo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.common.model.BaseResponse;
import com.youdao.huihui.deals.widget.CustomActionBar;

import unnamed.Api;
import unnamed.ToastUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PersonalProfileActivity extends Activity implements TextWatcher {

  @BindView(R.id.edit_text_personal_profile)
  EditText editText;
  @BindView(R.id.text_view_personal_count)
  TextView textView;

  String content;

  public static void start(Context context, String content) {
    Intent intent = new Intent(context, PersonalProfileActivity.class);
    // This extra key must match the one read in initEditText.
    intent.putExtra("PERSONAL_PROFILE_CONTENT", content);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personal_profile);
    // Binding has to come before initEditText, which uses editText and registers this activity as
    // its watcher.
    ButterKnife.bind(this);
    initActionBar();
    initEditText();
  }

  private void initEditText() {
    content = getIntent().getStringExtra("PERSONAL_PROFILE_CONTENT");
    if (!TextUtils.isEmpty(content)) {
      editText.setText(content);
      // Places the cursor after the last character, e.g. at 8 for an eight-character text, so
      // typing continues at the end.
      editText.setSelection(content.length());
    }
    // The watcher is added only after setText, so the prefilled text fires no onTextChanged, and
    // the counter keeps its layout text until the first edit.
    editText.addTextChangedListener(this);
  }

  public void initActionBar() {
    CustomActionBar actionBar = (CustomActionBar) findViewById(R.id.title);
    actionBar.setTitle(getTitle().toString());
    actionBar.setRightTxt(getString(R.string.text_save));
    actionBar.setRightClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submitProfile();
      }
    });
  }

  private void submitProfile() {
    Api.get().mallService().updatePersonalProfile(editText.getText().toString())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer() {
        @Override
        public void onSubscribe(Disposable subscription) {

        }

        @Override
        public void onNext(Object o) {
          handleResponse((BaseResponse) o);
        }

        public void handleResponse(BaseResponse response) {
          // Any status string containing "succ" counts as success. The screen finishes after
          // either toast, while onError only shows a toast and leaves the screen open.
          if (response.getStatus().contains("succ")) {
            ToastUtils.showMessage("修改个人简介成功");
          } else {
            ToastUtils.showMessage("修改个人简介失败");
          }
          PersonalProfileActivity.this.finish();
        }

        @Override
        public void onError(Throwable e) {
          ToastUtils.showMessage(getString(R.string.network_error_hint));
        }

        @Override
        public void onComplete() {
        }

      });
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Shows the current length against 30, e.g. "12/30" after twelve characters.
    textView.setText(s.length() + "/30");
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
