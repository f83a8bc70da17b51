/*
 * Fills the title holder's single text view from the given root view, throwing if the id is absent
 * or not a TextView, and nulls it on unbind, which throws when called a second time because the
 * target is cleared first.
 */
package com.youdao.huihui.deals.index.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class AllMailsRecyclerViewAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private AllMailsRecyclerViewAdapter.TextViewHolder target;

  public AllMailsRecyclerViewAdapter$TextViewHolder_ViewBinding(AllMailsRecyclerViewAdapter.TextViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view_mail, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    AllMailsRecyclerViewAdapter.TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
