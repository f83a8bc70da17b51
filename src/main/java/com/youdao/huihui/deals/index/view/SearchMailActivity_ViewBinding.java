/*
 * Finds each view that SearchMailActivity marks with BindView inside the given source view, and
 * assigns it to the matching field. unbind clears those fields again. findRequiredViewAsType
 * throws if an id is missing or its view has the wrong type, so the layout must contain all five
 * ids.
 */
package com.youdao.huihui.deals.index.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.NoScrollListView;

public class SearchMailActivity_ViewBinding implements Unbinder {
    private SearchMailActivity target;

    public SearchMailActivity_ViewBinding(SearchMailActivity target, View source) {
        this.target = target;
        target.search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'search'", EditText.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.text_view_search_cancel, "field 'cancel'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.historyLayout = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'historyLayout'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoScrollListView.class);
    }

    @Override
    public void unbind() {
        SearchMailActivity target = this.target;
        // A binding can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the activity reference before nulling its fields, so this binder no longer holds
        // the activity.
        this.target = null;

        target.search = null;
        target.cancel = null;
        target.recyclerView = null;
        target.historyLayout = null;
        target.listView = null;
    }
}
