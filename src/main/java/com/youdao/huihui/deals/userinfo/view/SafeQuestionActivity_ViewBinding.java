/*
 * Binds the question label, answer field, confirm button and action bar of SafeQuestionActivity by
 * id. Each lookup throws with the quoted field name when its view is missing or of another class.
 * unbind releases the activity and nulls the same four fields. It can run only once, since a
 * second call finds target null and throws IllegalStateException.
 */
package com.youdao.huihui.deals.userinfo.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

public class SafeQuestionActivity_ViewBinding implements Unbinder {
  private SafeQuestionActivity target;

  public SafeQuestionActivity_ViewBinding(SafeQuestionActivity target, View source) {
    this.target = target;

    target.safeQuestion = Utils.findRequiredViewAsType(source, R.id.text_view_safe_question, "field 'safeQuestion'", TextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.edit_text_answer, "field 'answer'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.button_confirm, "field 'confirm'", Button.class);
    target.customActionBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'customActionBar'", CustomActionBar.class);
  }

  @Override
  public void unbind() {
    SafeQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.safeQuestion = null;
    target.answer = null;
    target.confirm = null;
    target.customActionBar = null;
  }
}
