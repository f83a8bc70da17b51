/*
 * Binds the editor and counter views of PersonalProfileActivity, and is reached through
 * ButterKnife.bind in its onCreate. Each lookup throws with the quoted field name if its id is
 * missing. unbind nulls both fields, and a second unbind throws.
 */
package com.youdao.huihui.deals.userinfo.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class PersonalProfileActivity_ViewBinding implements Unbinder {
  private PersonalProfileActivity target;

  public PersonalProfileActivity_ViewBinding(PersonalProfileActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text_personal_profile, "field 'editText'", EditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view_personal_count, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.textView = null;
  }
}
