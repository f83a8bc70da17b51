/*
 * Shows a list of cash-back records in a RecyclerView, followed by one footer row that reports
 * whether more records are loading. getItemCount adds the footer only when the list is non-empty,
 * getItemViewType marks the position just past the last record as the footer, and
 * onCreateViewHolder and onBindViewHolder build and fill a holder of the matching type. The
 * adapter keeps the caller's list itself, so changes to that list appear after the next notify
 * call, such as the one inside setLoading.
 */
package com.youdao.huihui.deals.userinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.userinfo.model.CashBackBean;

import java.util.List;

import unnamed.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class CashBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;
    List<CashBackBean.CashBackInfo> items;
    /**
     * Starts true, so the footer shows a progress bar until setLoading(false) is called.
     */
    private boolean loading = true;

    public CashBackAdapter(Context context, List<CashBackBean.CashBackInfo> items) {
        this.context = context;
        this.items = items;
    }

    // view type 0 is a normal item, 1 is the footer
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType only returns 0 or 1; any other type would return a null holder.
        if (viewType == 0) {
            View v = layoutInflater.inflate(R.layout.layout_item_cash_back, parent, false);
            viewHolder = new NormalViewHolder(v);
        } else if (viewType == 1){
            View v = layoutInflater.inflate(R.layout.layout_item_footer, parent, false);
            viewHolder = new FooterViewHolder(v);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            if (loading) {
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.loading.setText(context.getString(R.string.xrefreshview_header_hint_loading));
            } else {
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.loading.setText(context.getString(R.string.xrefreshview_header_hint_loaded));
            }
        } else if (holder instanceof NormalViewHolder) {

            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            ImageLoader uil = ImageLoader.getInstance();
            // The corner radius is 60dp converted to pixels; the options object is rebuilt on
            // every bind.
            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(60.0F)))
                    .build();
            // position indexes items directly, which works because the footer sits after the last
            // record.
            uil.displayImage(items.get(position).getLogo(), normalViewHolder.imageView, displayImageOptions);
            normalViewHolder.market.setText(items.get(position).getTitle());
            normalViewHolder.willCashBack.setText(items.get(position).getRebate());
            normalViewHolder.orderTime.setText(items.get(position).getOrderTime());
            normalViewHolder.cashBack.setText(items.get(position).getExpectedDate());
            normalViewHolder.orderMoney.setText(items.get(position).getOrderCost());
        }
    }

    @Override
    public int getItemCount() {
        // With 5 records this returns 6 and position 5 is the footer; with no records it returns
        // 0, so an empty list shows no footer either.
        return items.size() > 0 ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to items.size() is the footer; every smaller position is a record.
        return position == items.size() ? 1 : 0;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Rebinds every row, even though only the footer reads this flag.
        this.notifyDataSetChanged();
    }

    /**
     * Its fields are filled from layout_item_cash_back by ButterKnife.bind through the matching
     * _ViewBinding class.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_market)
        ImageView imageView;
        @BindView(R.id.text_view_market_name)
        TextView market;
        @BindView(R.id.text_view_cash)
        TextView willCashBack;
        @BindView(R.id.text_view_cash_time)
        TextView orderTime;
        @BindView(R.id.text_view_cash_back_time)
        TextView cashBack;
        @BindView(R.id.text_view_money)
        TextView orderMoney;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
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
}
