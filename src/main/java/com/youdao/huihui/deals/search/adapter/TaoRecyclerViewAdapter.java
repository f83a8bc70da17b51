/*
 * Feeds a RecyclerView a list of product entries followed by one footer row, which shows either a
 * spinner with loading text or a finished message. getItemCount reports one position more than the
 * list holds, and getItemViewType marks that extra last position as type 1. onCreateViewHolder
 * inflates the footer or product layout by type, and onBindViewHolder fills each row from the
 * entry at its position. The list is held by reference from the constructor, and setLoading
 * switches the footer state and redraws.
 */
package com.youdao.huihui.deals.search.adapter;

import android.content.Context;
import android.graphics.Paint;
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

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.onepage.view.OnePageActivity;
import com.youdao.huihui.deals.search.model.TaoItemBean;

import java.util.List;

import unnamed.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TaoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<TaoItemBean> items;
    /**
     * Starts true, so the footer shows the spinner and loading text until setLoading(false) is
     * called.
     */
    private boolean loading = true;

    public TaoRecyclerViewAdapter(Context context, List<TaoItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        LayoutInflater factory = LayoutInflater.from(context);
        // Type 1 is the footer; any other value, including the 2 returned for products, gets a
        // product row.
        if (viewType == 1) {
            view = factory.inflate(R.layout.layout_item_footer, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            view = factory.inflate(R.layout.layout_item_tao, parent, false);
            holder = new NormalViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Checking the holder class keeps this in step with onCreateViewHolder, since only
        // position items.size() produced a FooterViewHolder.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Both branches set visibility and text because a recycled footer holder may still
            // show the other state.
            if(loading){
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.loading.setText(context.getString(R.string.xrefreshview_header_hint_loading));
            }else{
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.loading.setText(context.getString(R.string.xrefreshview_header_hint_loaded));
            }
        } else if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            // Only the first URL in the entry's image list is displayed.
            ImageLoader.getInstance().displayImage(items.get(position).getImageUrl().get(0),normalViewHolder.imageView);
            // The shown price is the original price minus the discount; for example, an original
            // price of 59.9 and a discount of 10 give 49.9 before StringUtils.formatPrice.
            normalViewHolder.priceRMB.setText("￥" + StringUtils.formatPrice(items.get(position).getOriginPrice() - items.get(position).getDiscount()));
            // An isTmall value of 1 shows the marker image and prefixes three ideographic spaces
            // to the title. Any other value hides the marker and sets the title unchanged. Both
            // states are set explicitly for recycled holders.
            if (items.get(position).getIsTmall() == 1) {
                normalViewHolder.title.setText("　　　" + items.get(position).getTitle());
                normalViewHolder.tmall.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.title.setText(items.get(position).getTitle());
                normalViewHolder.tmall.setVisibility(View.GONE);
            }
            normalViewHolder.couponTextView.setText(StringUtils.formatPrice(items.get(position).getDiscount()) + "元券");
            normalViewHolder.discount.setText("￥" + StringUtils.formatPrice(items.get(position).getOriginPrice()));
            // setFlags replaces the paint's whole flag set with just the strike-through flag
            // rather than adding to it.
            normalViewHolder.discount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            normalViewHolder.count.setText("销量" + items.get(position).getSalesMonthly());
            // A new listener replaces the old one on each bind. It reads items.get(position) at
            // click time, so it opens the URL of whatever entry sits at that index when tapped.
            normalViewHolder.layoutTao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnePageActivity.start(context,items.get(position).getUrl());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the items: the footer follows the last product.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // the last position shows the loading footer
        if (items.size() == position) {
            // Only position items.size() is the footer; with an empty list that is position 0, so
            // the footer is the only row.
            return 1;
        }
        return 2;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, not only the footer, so the new loading
     * state is picked up on the next layout.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    /**
     * Footer holder; ButterKnife.bind fills these package-visible fields through the matching
     * _ViewBinding class, which is why they are not private.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar) ProgressBar progressBar;
        @BindView(R.id.text_view_loading) TextView loading;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Product row holder; its fields must stay non-private so the binding class can assign them.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_tao) LinearLayout layoutTao;
        @BindView(R.id.image_view_tao) ImageView imageView;
        @BindView(R.id.text_view_tao_title) TextView title;
        @BindView(R.id.text_view_tao_c) TextView priceRMB;
        @BindView(R.id.image_view_tmall) ImageView tmall;
        @BindView(R.id.image_view_qh) ImageView couponImageView;
        @BindView(R.id.text_view_coupon) TextView couponTextView;
        @BindView(R.id.text_view_discount) TextView discount;
        @BindView(R.id.text_view_tao_count) TextView count;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
