/*
 * Connects a footer row holder to the progress bar and text view inside an inflated row, and later
 * disconnects them. The constructor looks up both views by id and writes them into the holder's
 * fields. unbind clears those fields, and it may succeed only once per binding.
 */
package com.youdao.huihui.deals.search.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.huihui.deals.R;

public class TaoRecyclerViewAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private TaoRecyclerViewAdapter.FooterViewHolder target;

    public TaoRecyclerViewAdapter$FooterViewHolder_ViewBinding(TaoRecyclerViewAdapter.FooterViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another class, and the
        // quoted text names the field in that error.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.text_view_loading, "field 'loading'", TextView.class);
    }

    @Override
    public void unbind() {
        TaoRecyclerViewAdapter.FooterViewHolder target = this.target;
        // A second unbind stops here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.loading = null;
    }
}
