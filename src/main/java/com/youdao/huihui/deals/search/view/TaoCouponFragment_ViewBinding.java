/*
 * Connects TaoCouponFragment's annotated fields to views in an inflated layout and later clears
 * them again. The constructor looks up each id under the given root and assigns it with the
 * field's type; unbind nulls the same fields and works only once.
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

public class TaoCouponFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind, which is how a second unbind is detected.
     */
    private TaoCouponFragment target;

    public TaoCouponFragment_ViewBinding(TaoCouponFragment target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife throws, naming the field, when the id is missing
        // from the layout or holds a view of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tab1 = Utils.findRequiredViewAsType(source, R.id.text_view_tab1, "field 'tab1'", TextView.class);
        target.tab2 = Utils.findRequiredViewAsType(source, R.id.text_view_tab2, "field 'tab2'", TextView.class);
        target.tab3 = Utils.findRequiredViewAsType(source, R.id.text_view_tab3, "field 'tab3'", TextView.class);
        target.tab4 = Utils.findRequiredViewAsType(source, R.id.text_view_tab4, "field 'tab4'", TextView.class);
        target.parentTab1 = Utils.findRequiredViewAsType(source, R.id.text_view_parent_tab1, "field 'parentTab1'", TextView.class);
        target.parentTab2 = Utils.findRequiredViewAsType(source, R.id.text_view_parent_tab2, "field 'parentTab2'", TextView.class);
        target.parentTab3 = Utils.findRequiredViewAsType(source, R.id.text_view_parent_tab3, "field 'parentTab3'", TextView.class);
        target.parentTab4 = Utils.findRequiredViewAsType(source, R.id.text_view_parent_tab4, "field 'parentTab4'", TextView.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.image_view_star_top, "field 'top'", ImageView.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.image_view_star_bottom, "field 'bottom'", ImageView.class);
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_list_img, "field 'emptyImage'", ImageView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_list_text, "field 'emptyText'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'emptyView'", LinearLayout.class);
        target.fragment = Utils.findRequiredViewAsType(source, R.id.layout_fragment, "field 'fragment'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TaoCouponFragment target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer refers to the fragment afterwards.
        this.target = null;

        // Only the view fields are nulled; the fragment's item list, flags and tab beans are left
        // untouched.
        target.recyclerView = null;
        target.tab1 = null;
        target.tab2 = null;
        target.tab3 = null;
        target.tab4 = null;
        target.parentTab1 = null;
        target.parentTab2 = null;
        target.parentTab3 = null;
        target.parentTab4 = null;
        target.top = null;
        target.bottom = null;
        target.emptyImage = null;
        target.emptyText = null;
        target.emptyView = null;
        target.fragment = null;
    }
}
