/*
 * Connects WholeNetworkFragment's annotated fields to views in an inflated layout and clears them
 * on unbind. parentTab3 binds the layout_price container as a LinearLayout, matching its field
 * type; the other fields are looked up by the ids their names follow.
 */
package com.youdao.huihui.deals.search.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class WholeNetworkFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind, which makes any later unbind throw.
     */
    private WholeNetworkFragment target;

    public WholeNetworkFragment_ViewBinding(WholeNetworkFragment target, View source) {
        this.target = target;

        // A required lookup: a missing id or a view of another type stops binding with an
        // exception naming the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.parentTab1 = Utils.findRequiredViewAsType(source, R.id.text_view_parent_tab1, "field 'parentTab1'", TextView.class);
        target.parentTab2 = Utils.findRequiredViewAsType(source, R.id.text_view_parent_tab2, "field 'parentTab2'", TextView.class);
        // The field name differs from the id it binds; the view with id layout_price must be a
        // LinearLayout for this cast to succeed.
        target.parentTab3 = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'parentTab3'", LinearLayout.class);
        target.parentTab4 = Utils.findRequiredViewAsType(source, R.id.text_view_parent_tab4, "field 'parentTab4'", TextView.class);
        target.tab1 = Utils.findRequiredViewAsType(source, R.id.text_view_tab1, "field 'tab1'", TextView.class);
        target.tab2 = Utils.findRequiredViewAsType(source, R.id.text_view_tab2, "field 'tab2'", TextView.class);
        target.tab3 = Utils.findRequiredViewAsType(source, R.id.text_view_tab3, "field 'tab3'", TextView.class);
        target.tab4 = Utils.findRequiredViewAsType(source, R.id.text_view_tab4, "field 'tab4'", TextView.class);
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_list_img, "field 'emptyImage'", ImageView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_list_text, "field 'emptyText'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'emptyView'", LinearLayout.class);
        target.fragment = Utils.findRequiredViewAsType(source, R.id.layout_fragment, "field 'fragment'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WholeNetworkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields the constructor set; the fragment's tab lists, id strings and
        // prices survive.
        target.recyclerView = null;
        target.parentTab1 = null;
        target.parentTab2 = null;
        target.parentTab3 = null;
        target.parentTab4 = null;
        target.tab1 = null;
        target.tab2 = null;
        target.tab3 = null;
        target.tab4 = null;
        target.emptyImage = null;
        target.emptyText = null;
        target.emptyView = null;
        target.fragment = null;
    }
}
