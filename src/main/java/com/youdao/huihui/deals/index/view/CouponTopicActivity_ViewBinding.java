/*
 * Connects CouponTopicActivity's view fields to views in an inflated layout and later clears them.
 * The constructor looks up each id under the given root view and casts the result to the field's
 * type. unbind sets the same fields back to null and works only once per binding.
 */
package com.youdao.huihui.deals.index.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

public class CouponTopicActivity_ViewBinding implements Unbinder {
    private CouponTopicActivity target;
    /**
     * Utils.findRequiredViewAsType throws if an id is absent from the root view or holds a view of
     * another type, so every listed id must exist in the layout passed in. The quoted field name
     * only labels the error message.
     */
    public CouponTopicActivity_ViewBinding(CouponTopicActivity target, View view) {
        this.target = target;

        target.customActionBar = Utils.findRequiredViewAsType(view, R.id.custom_action_bar, "field 'customActionBar'", CustomActionBar.class);
        target.tab1 = Utils.findRequiredViewAsType(view, R.id.text_view_parent_tab1, "field 'tab1'", TextView.class);
        target.tab2 = Utils.findRequiredViewAsType(view, R.id.text_view_parent_tab2, "field 'tab2'", TextView.class);
        target.tab3 = Utils.findRequiredViewAsType(view, R.id.text_view_parent_tab3, "field 'tab3'", TextView.class);
        target.tab4 = Utils.findRequiredViewAsType(view, R.id.layout_tab4, "field 'tab4'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.layoutImage = Utils.findRequiredViewAsType(view, R.id.layout_tab_image, "field 'layoutImage'", LinearLayout.class);
        target.emptyImage = Utils.findRequiredViewAsType(view, R.id.empty_list_img, "field 'emptyImage'", ImageView.class);
        target.emptyText = Utils.findRequiredViewAsType(view, R.id.empty_list_text, "field 'emptyText'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(view, R.id.empty_list, "field 'emptyView'", LinearLayout.class);
        target.fragment = Utils.findRequiredViewAsType(view, R.id.layout_fragment, "field 'fragment'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CouponTopicActivity target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding keeps no reference to the activity once
        // unbinding starts.
        this.target = null;

        target.customActionBar = null;
        target.tab1 = null;
        target.tab2 = null;
        target.tab3 = null;
        target.tab4 = null;
        target.recyclerView = null;
        target.layoutImage = null;
        target.emptyImage = null;
        target.emptyText = null;
        target.emptyView = null;
        target.fragment = null;
    }
}
