/*
 * Binds MoreMerchantActivity's two lists, action bar and search row to views under the given root.
 * unbind sets those four fields back to null.
 */
package com.youdao.huihui.deals.index.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

public class MoreMerchantActivity_ViewBinding implements Unbinder {
    private MoreMerchantActivity target;

    /**
     * Each lookup throws if its id is missing or holds another view type; the action bar field is
     * looked up under R.id.title.
     */
    public MoreMerchantActivity_ViewBinding(MoreMerchantActivity target, View view) {
        this.target = target;

        target.categoryRecycleView = Utils.findRequiredViewAsType(view, R.id.recycler_view_category, "field 'categoryRecycleView'", RecyclerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view_merchant, "field 'recyclerView'", RecyclerView.class);
        target.customActionBar = Utils.findRequiredViewAsType(view, R.id.title, "field 'customActionBar'", CustomActionBar.class);
        target.searchLayout = Utils.findRequiredViewAsType(view, R.id.layout_search, "field 'searchLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MoreMerchantActivity target = this.target;
        // Unbinding a second time throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryRecycleView = null;
        target.recyclerView = null;
        target.customActionBar = null;
        target.searchLayout = null;
    }
}
