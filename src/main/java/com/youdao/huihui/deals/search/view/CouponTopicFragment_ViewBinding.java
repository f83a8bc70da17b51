/*
 * Connects CouponTopicFragment's three annotated view fields to the views with matching ids in the
 * inflated layout, and clears them again on unbind. The constructor fills every field. unbind
 * nulls the fields and throws if it is called a second time.
 */
package com.youdao.huihui.deals.search.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class CouponTopicFragment_ViewBinding implements Unbinder {
    private CouponTopicFragment target;

    public CouponTopicFragment_ViewBinding(CouponTopicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws instead of returning null when the id is missing or the
        // view has another type, so a layout change shows up at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'emptyLayout'", LinearLayout.class);
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_list_img, "field 'emptyImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        CouponTopicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyLayout = null;
        target.emptyImage = null;
    }
}
