/*
 * Connects SearchActivity's twelve annotated view fields to the views with matching ids in the
 * given source view, and nulls them again on unbind. Each lookup checks both that the view exists
 * and that it has the declared type. Because unbind clears target before nulling the fields, a
 * second unbind call finds target null and throws instead of running twice. After unbind the
 * activity must not touch these fields, since every one is null.
 */
package com.youdao.huihui.deals.search.view;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the layout or the view is not
        // the named class. The quoted field name appears in that error message, so a broken layout
        // fails here with a clear message rather than later with a null field.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_search_suggestions, "field 'listView'", ListView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editText'", EditText.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_title, "field 'titleLayout'", LinearLayout.class);
        target.hotLayout = Utils.findRequiredViewAsType(source, R.id.grid_container, "field 'hotLayout'", LinearLayout.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.hot_suggest_square_view, "field 'gridView'", GridView.class);
        target.taoTextView = Utils.findRequiredViewAsType(source, R.id.text_view_taobao, "field 'taoTextView'", TextView.class);
        target.quanwangTextView = Utils.findRequiredViewAsType(source, R.id.text_view_quanwang, "field 'quanwangTextView'", TextView.class);
        target.haiTextView = Utils.findRequiredViewAsType(source, R.id.text_view_haitao, "field 'haiTextView'", TextView.class);
        target.zheTextView = Utils.findRequiredViewAsType(source, R.id.text_view_zhekou, "field 'zheTextView'", TextView.class);
        target.clearButton = Utils.findRequiredViewAsType(source, R.id.btn_search_clear_input, "field 'clearButton'", ImageButton.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.text_view_search_cancel, "field 'cancel'", TextView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout_search, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field is cleared first, so the null check that
        // follows is what detects a repeated call.
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.editText = null;
        target.titleLayout = null;
        target.hotLayout = null;
        target.gridView = null;
        target.taoTextView = null;
        target.quanwangTextView = null;
        target.haiTextView = null;
        target.zheTextView = null;
        target.clearButton = null;
        target.cancel = null;
        target.frameLayout = null;
    }
}
