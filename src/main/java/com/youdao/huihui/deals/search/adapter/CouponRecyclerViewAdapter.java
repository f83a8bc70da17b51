/*
 * Shows a list of deals in a RecyclerView with one extra footer row that reports whether more data
 * is loading. The item count and the view types come from the size of the deals list, so the last
 * position is the footer and each other position indexes the list directly. The adapter keeps the
 * caller's list rather than a copy, so changes to it show only after the adapter is notified.
 * setLoading changes the footer by refreshing all rows.
 */
package com.youdao.huihui.deals.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.search.model.DealsBean;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;


public class CouponRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    List<DealsBean> deals;

    /**
     * Starts true, so the footer shows the spinner and the loading text until setLoading(false) is
     * called.
     */
    private boolean loading = true;

    public CouponRecyclerViewAdapter(Context context, List<DealsBean> deals) {
        this.context = context;
        this.deals = deals;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only the footer position gets type 1 from getItemViewType; any other type inflates a
        // deal row. Passing attachToRoot false leaves adding the view to the RecyclerView.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.layout_item_footer, parent, false);
            viewHolder = new FooterViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_item_one, parent, false);
            viewHolder = new ContentViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterViewHolder) {//底部刷新
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            if (loading) {
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.loading.setText(context.getString(R.string.xrefreshview_header_hint_loading));
            } else {
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.loading.setText(context.getString(R.string.xrefreshview_header_hint_loaded));
            }
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // position is a direct index into deals here, because the footer is the only row past
            // the end of the list and is handled above.
            ImageLoader.getInstance().displayImage(deals.get(position).getImage_url(), contentViewHolder.imageView);
            // Html.fromHtml renders any markup in the title instead of showing the tags as text.
            contentViewHolder.title.setText(Html.fromHtml(deals.get(position).getTitle()));
            contentViewHolder.subtitle.setText(deals.get(position).getSub_title());
            // Joins discount, merchant name and publish time with bar separators. For example,
            // discount "10% off", merchant "Shop" and time "t" give "10% off  |  Shop  | t".
            contentViewHolder.discount.setText(deals.get(position).getDiscount() + "  |  " +
                    deals.get(position).getMerchant().getName() + "  | " +
                    deals.get(position).getPub_time());
            // The listener captures the bound position and reads the deal only when tapped.
            // Rebinding this row installs a new listener for the new position.
            contentViewHolder.layout0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DealsApplication.openDetail(context, false, "deal", String.valueOf(deals.get(position).getId()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the deals: the footer follows the last deal.
        return deals.size() + 1;
    }

    // The position after the last deal is the footer (type 1), all others are content (type 2)
    @Override
    public int getItemViewType(int position) {
        return deals.size() == position ? 1 : 2;
    }

    /**
     * notifyDataSetChanged rebinds every row, which is how the footer picks up the new flag.
     * Without it the footer keeps its old text until it happens to be rebound.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.text_view_loading)
        TextView loading;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_item_0)
        ImageView imageView;
        @BindView(R.id.text_view_item_0_title)
        TextView title;
        @BindView(R.id.text_view_item_0_subtitle)
        TextView subtitle;
        @BindView(R.id.text_view_item_0_discount)
        TextView discount;
        @BindView(R.id.layout_item_0)
        LinearLayout layout0;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
