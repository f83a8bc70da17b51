/*
 * Lists featured deal activities as image cards, followed by one footer row that shows either a
 * spinner with loading text or a loaded message. getItemCount adds the footer only when the list
 * is non-empty. getItemViewType marks the position equal to the list size as the footer, and
 * creation and binding branch on those two types. Tapping a card sends its URL to openUrl. The
 * owning screen edits the shared list in place and calls setFooterLoading(false) once no more
 * pages exist.
 */
package com.youdao.huihui.deals.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.youdao.huihui.deals.index.model.HuiHuoDongListBean;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class FeaturedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<HuiHuoDongListBean.HuiHuoDongBean> items;

    class ContentImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_item_1)
        ImageView imageView;
        @BindView(R.id.text_view_item_1_title)
        TextView title;
        @BindView(R.id.text_view_item_1_discount)
        TextView discount;
        @BindView(R.id.layout_feature)
        LinearLayout featureItemLayout;

        public ContentImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view_loading)
        TextView loading;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public FeaturedRecyclerViewAdapter(Context context, List<HuiHuoDongListBean.HuiHuoDongBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only view types 0 and 1 are built, matching what getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == 0) {
            View view = inflater.inflate(R.layout.layout_item_featured, viewGroup, false);
            holder = new ContentImageViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.layout_item_footer, viewGroup, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof ContentImageViewHolder) {

            ContentImageViewHolder holder = (ContentImageViewHolder) viewHolder;
            // Image, title and summary are all read from the HuiHuodong object nested in the item
            // at this position.
            ImageLoader.getInstance().displayImage(items.get(position).getHuiHuodong().getImageUrl(), holder.imageView);
            holder.title.setText(items.get(position).getHuiHuodong().getTitle());
            holder.discount.setText(items.get(position).getHuiHuodong().getSummary());
            holder.featureItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read at click time, but with the position fixed at bind time.
                    openUrl(items.get(position).getHuiHuodong().getUrl());
                }
            });
        } else if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            // footerLoading starts true, so the footer shows the spinner and loading text until
            // setFooterLoading(false) is called.
            if (footerLoading) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.loading.setText(context.getString(R.string.xrefreshview_header_hint_loading));

            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.loading.setText(context.getString(R.string.xrefreshview_header_hint_loaded));
            }

        }
    }

    private void openUrl(String linkUrl) {
        // In-app links open their screen. Any other URL goes to the web page opener with an empty
        // int array.
        if (!DealsApplication.handleLink(context, linkUrl)) {
            DealsApplication.openUrl(context, linkUrl, new int[0]);
        }

    }

    @Override
    public int getItemCount() {
        // With 5 items the count is 6: positions 0 to 4 are cards and 5 is the footer. With 0
        // items the count is 0, so an empty list shows no footer.
        return items.size() > 0 ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index items.size(), one past the last item, and every other position
        // is a card.
        if (position == items.size()) {
            return 1;
        }
        return 0;
    }

    /**
     * This is read on each footer bind and changed only through setFooterLoading.
     */
    private boolean footerLoading = true;

    public void setFooterLoading(boolean footerLoading) {
        this.footerLoading = footerLoading;
        // This rebinds every row, including the footer, so the new footer state shows at once.
        this.notifyDataSetChanged();
    }
}
