/*
 * Shows a list of AllMailsBean categories as one row each, with the category name styled as
 * selected or unselected, and reports taps through OnCategoryClickListener with the row position.
 * The adapter reads the caller's list directly. The caller owns the selection flags and must
 * notify the adapter after changing them or the list.
 */
package com.youdao.huihui.deals.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.index.model.AllMailsBean;

import java.util.List;

public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is held by reference and not copied, so getItemCount and binding always read the
     * caller's current list.
     */
    List<AllMailsBean> categories;
    Context context;
    /**
     * This may be null, and taps are then ignored.
     */
    OnCategoryClickListener listener;

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view_category)
        TextView textView;
        @BindView(R.id.layout_category)
        LinearLayout layout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCategoryClickListener {
        /**
         * This receives the position captured when the tapped row was last bound.
         */
        void onClick(int position);
    }

    public CategoryRecyclerViewAdapter(Context context, List<AllMailsBean> categories, OnCategoryClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_category, parent, false);

        return new CategoryViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // Both branches set the text color and the background. A recycled holder would
            // otherwise keep the previous row's selected or unselected look.
            categoryViewHolder.textView.setText(categories.get(position).getCategoryName());
            if (categories.get(position).isSelect()) {
                categoryViewHolder.textView.setTextColor(context.getResources().getColor(R.color.white));
                categoryViewHolder.textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_red_indicator));
            } else {
                categoryViewHolder.textView.setTextColor(context.getResources().getColor(R.color.product_title));
                categoryViewHolder.textView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            // The position is fixed at bind time. If the list changes without a rebind, the click
            // reports the old index.
            categoryViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onClick(position);
                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
