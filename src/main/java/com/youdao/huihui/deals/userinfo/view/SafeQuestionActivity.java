/*
 * Drives a screen that sets, verifies or replaces a security question and answer. A
 * SafeQuestionPresenter does the work and reports back through the Screen callbacks here.
 * initViews reads any existing question from the intent, builds a list dialog, and asks the
 * presenter to load questions, which arrive in showQuestions. The confirm button picks one of
 * three presenter calls using two flags: hasSafeQuestion, set when a question was passed in, and
 * isNewQuestion, set once onAnswerVerified runs.
 */
package com.youdao.huihui.deals.userinfo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.SafeQuestionContract;
import unnamed.SafeQuestionPresenter;
import unnamed.ToastUtils;

public class SafeQuestionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SafeQuestionContract.Screen {

  @BindView(R.id.title)
  CustomActionBar customActionBar;
  @BindView(R.id.text_view_safe_question)
  TextView safeQuestion;
  @BindView(R.id.edit_text_answer)
  EditText answer;
  @BindView(R.id.button_confirm)
  Button confirm;

  String safeQuestionText;
  /**
   * Set only on the verify path, and later handed to changeQuestion together with the new pick.
   */
  String answerText;
  boolean hasSafeQuestion;
  boolean isNewQuestion;

  Dialog dialog;
  ListView dialogListView;
  QuestionAdapter adapter;
  List<String> questionList = new ArrayList<>();

  // 1-based position of the chosen question, 0 while none is chosen
  int selectedIndex = 0;
  SafeQuestionContract.Presenter presenter;

  public static void start(Context context, String safeQuestion) {
    Intent intent = new Intent(context, SafeQuestionActivity.class);
    intent.putExtra("SAFE_QUESTION_KEY", safeQuestion);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_safe_question;
  }

  @Override
  public void initViews() {
    setActionBarTitle(getTitle().toString());
    dialog = new Dialog(SafeQuestionActivity.this);
    // requestFeature is called before setContentView, as Android requires for window features.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_safe_question);

    safeQuestionText = getIntent().getStringExtra("SAFE_QUESTION_KEY");
    if (!TextUtils.isEmpty(safeQuestionText)) {
      safeQuestion.setText(safeQuestionText);
      confirm.setText(getString(R.string.text_verification_change));
      hasSafeQuestion = true;
    }
    safeQuestion.setOnClickListener(this);
    dialogListView = (ListView) dialog.findViewById(R.id.dialog_list_view_safe);
    adapter = new QuestionAdapter(SafeQuestionActivity.this);
    dialogListView.setAdapter(adapter);
    dialogListView.setOnItemClickListener(this);
    confirm.setOnClickListener(this);

    // Created after the adapter is attached, because questions from loadQuestions reach
    // showQuestions, which notifies that adapter.
    presenter = new SafeQuestionPresenter(this, this);
    presenter.loadQuestions();
  }

  public void setActionBarTitle(String title) {
    customActionBar.setTitle(title);
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.text_view_safe_question:
        showDialog();
        break;
      case R.id.button_confirm:
        // An empty or whitespace-only answer stops here with a toast, before either flag is
        // checked.
        if (TextUtils.isEmpty(answer.getText().toString().trim())) {
          ToastUtils.showMessage(getString(R.string.text_empty_answer));
        } else {
          // After a verified answer, changeQuestion gets the old answer, the new pick and the new
          // answer. With an existing question not yet verified, the typed text is kept and sent
          // for verification. With no question at all, setQuestion saves the pick. selectedIndex
          // stays 0 if no list item was tapped.
          if (isNewQuestion) {
            presenter.changeQuestion(answerText, selectedIndex, answer.getText().toString().trim());
          } else {
            if (hasSafeQuestion) {
              answerText = answer.getText().toString().trim();
              presenter.verifyAnswer(answer.getText().toString().trim());
            } else {
              presenter.setQuestion(selectedIndex, answer.getText().toString().trim());
            }
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void showMessage(String msg) {
    ToastUtils.showMessage(msg);
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showQuestions(List<String> data) {
    // Swapping the reference is enough, because the adapter reads questionList directly on each
    // call.
    questionList = data;
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onSubmitSuccess() {
    finish();
  }

  @Override
  public void onAnswerVerified() {
    // From here on, confirm goes to changeQuestion, and both fields are emptied for the new
    // question and answer.
    isNewQuestion = true;
    setActionBarTitle(getString(R.string.text_new_secure_question));
    safeQuestion.setHint(getString(R.string.text_safe_question_tip));
    safeQuestion.setText("");
    answer.setHint(getString(R.string.text_answer));
    answer.setText("");
  }


  /**
   * Reads the outer questionList on every call, so it shows whichever list showQuestions assigned
   * last.
   */
  class QuestionAdapter extends BaseAdapter {

    LayoutInflater inflater;

    public QuestionAdapter(Context context) {
      inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
      return questionList.size();
    }

    @Override
    public Object getItem(int position) {
      return questionList.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      // Recycled rows reuse the holder kept in their tag, so findViewById runs only when a row is
      // first inflated.
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.item_one_text, parent, false);
        holder = new ViewHolder();
        holder.label = (TextView) convertView.findViewById(R.id.text_view_item_dialog);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      holder.label.setText(questionList.get(position));
      return convertView;
    }

    class ViewHolder {
      TextView label;
    }
  }

  public void showDialog() {
    if (dialog != null && !dialog.isShowing()) {
      dialog.show();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
    // E.g. tapping the third row gives index 2 and stores 3.
    selectedIndex = index + 1;
    dialog.dismiss();
    safeQuestion.setText(questionList.get(index));
  }
}
