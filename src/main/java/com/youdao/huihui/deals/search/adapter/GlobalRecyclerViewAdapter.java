/*
 * Shows searched goods in a RecyclerView as product rows followed by a single footer row that
 * reports the loading state. onBindViewHolder puts each goods item into display form. It completes
 * the image URL, indents the title when a mall name is shown, maps the numeric price status to a
 * label, and hides views whose data is absent. The footer position and the view types come from
 * the size of the goods list. setLoading changes the footer text by refreshing all rows, and
 * tapping a row opens the item's URL in OnePageActivity.
 */
package com.youdao.huihui.deals.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.youdao.huihui.deals.search.model.GlobalItemGoods;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;


public class GlobalRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    /**
     * Held as given rather than copied, so later changes by the caller appear once the adapter is
     * notified.
     */
    List<GlobalItemGoods> goods;

    /**
     * True at start, so the footer shows the spinner until setLoading(false) is called.
     */
    private boolean loading = true;

    public GlobalRecyclerViewAdapter(Context context, List<GlobalItemGoods> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only the footer position yields type 1; every other type gets a goods row.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.layout_item_footer, parent, false);
            viewHolder = new FooterViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_item_global, parent, false);
            viewHolder = new NormalViewHolder(view);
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
        } else if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            // Protocol-relative image URLs get an "http:" prefix
            String s = goods.get(position).getImageURL();
            String str = "";
            if (s.contains("http")) {
                str = s;
            } else {
                String str1 = "http:";
                str = str1 + s;
            }
            ImageLoader.getInstance().displayImage(str, normalViewHolder.imageView);
            // The price is shown as getPrice returns it, prefixed with a full-width currency sign.
            normalViewHolder.price.setText("￥" + goods.get(position).getPrice());
            // With a mall name, the title is indented by full-width spaces: four when the name is
            // longer than 2 characters and two otherwise, so a 3-character name gives four.
            // Without a mall name the title is not indented and the market label is hidden.
            if (!TextUtils.isEmpty(goods.get(position).getMall())) {
                normalViewHolder.title.setText(goods.get(position).getMall().length() > 2 ? "　　　　" + goods.get(position).getTitle() : "　　" + goods.get(position).getTitle());
                normalViewHolder.market.setVisibility(View.VISIBLE);
                normalViewHolder.market.setText(goods.get(position).getMall());
            } else {
                normalViewHolder.title.setText(goods.get(position).getTitle());
                normalViewHolder.market.setVisibility(View.GONE);
            }
            // priceStatusText returns an empty string for any status outside 1 to 4, which hides
            // the trend label. For example, status 3 shows its label and status 0 hides it.
            if (TextUtils.isEmpty(priceStatusText(Integer.valueOf(goods.get(position).getPriceStatus())))) {
                normalViewHolder.priceTrend.setVisibility(View.GONE);
            } else {
                normalViewHolder.priceTrend.setVisibility(View.VISIBLE);
                normalViewHolder.priceTrend.setText(priceStatusText(Integer.valueOf(goods.get(position).getPriceStatus())));
            }
            if (goods.get(position).isCashBack()) {
                normalViewHolder.cashBack.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.cashBack.setVisibility(View.GONE);
            }
            // Only the exact string "1" shows the priority icon; any other value, including null,
            // hides it.
            if ("1".equals(goods.get(position).getIsPriority())) {
                normalViewHolder.priority.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.priority.setVisibility(View.GONE);
            }
            normalViewHolder.globalMarket.setText(goods.get(position).getShop_name());
            // A comment count of zero or less hides the count view; a positive count such as 5 is
            // shown with the suffix appended.
            if (goods.get(position).getComm_num() > 0) {
                normalViewHolder.commitCount.setText(goods.get(position).getComm_num() + "条评论");
                normalViewHolder.commitCount.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.commitCount.setVisibility(View.GONE);
            }
            // The click reads goods at the bound position when tapped, and rebinding this row sets
            // a new listener for its new position.
            normalViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnePageActivity.start(context, goods.get(position).getUrl());
                }
            });
        }
    }

    /**
     * Maps status codes 1 to 4 to fixed price trend labels. The empty default lets the caller
     * treat any other code as having no trend.
     */
    private String priceStatusText(int priceStatus) {
        switch (priceStatus) {
            case 1:
                return "价格上升";
            case 2:
                return "价格平稳";
            case 3:
                return "价格下降";
            case 4:
                return "历史最低";
            default:
                return "";
        }
    }


    @Override
    public int getItemCount() {
        // One more than the goods: the footer follows the last item.
        return goods.size() + 1;
    }

    // The position after the last goods is the footer (type 1), all others are normal items (type 2)
    @Override
    public int getItemViewType(int position) {
        // With an empty list the count is 1 and position 0 is the footer, so no goods row is
        // created.
        return goods.size() == position ? 1 : 2;
    }

    /**
     * Rebinding every row is what refreshes the footer's spinner and text, and it rebinds the
     * goods rows as well.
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

    class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_global)
        ImageView imageView;
        @BindView(R.id.text_view_global_title)
        TextView title;
        @BindView(R.id.text_view_global_price)
        TextView price;
        @BindView(R.id.text_view_market)
        TextView market;
        @BindView(R.id.text_view_price_trend)
        TextView priceTrend;
        @BindView(R.id.text_view_cash_back)
        TextView cashBack;
        @BindView(R.id.image_view_priority)
        ImageView priority;
        @BindView(R.id.text_view_item_market)
        TextView globalMarket;
        @BindView(R.id.text_view_commit)
        TextView commitCount;
        @BindView(R.id.layout_global)
        LinearLayout layout;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
