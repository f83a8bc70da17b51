/*
 * Builds one scrolling list for the cash-back page: position 0 is a header with the hot-merchant
 * grid, an optional ad and two entry points, positions 1 to N show the N activities, and one
 * footer follows them whenever N is above zero. getItemCount and getItemViewType define that
 * layout, onCreateViewHolder inflates the matching row, and onBindViewHolder fills it, reading
 * activities at position - 1 to skip the header. Taps go to the CashBackListener or, for
 * logged-out users, to the login screen. showEmpty, hideEmpty and setLoading change the state
 * binding reads and then redraw every row.
 */
package com.youdao.huihui.deals.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.LoginActivity;
import com.youdao.huihui.deals.index.model.CashBackActivitiesBean;
import com.youdao.huihui.deals.index.model.HotMailBean;
import com.youdao.huihui.deals.index.model.IndexAdsBean;
import com.youdao.huihui.deals.index.view.MoreMerchantActivity;
import com.youdao.huihui.deals.widget.NoScrollGridView;

import java.util.List;

import unnamed.HotMailGridAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CashBackRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Feeds the header grid; the last cell does not open a merchant but the full merchant list,
     * see the grid click handler.
     */
    List<HotMailBean.HotMailItem> hotMails;
    /**
     * May be null, in which case the header hides the ad image.
     */
    IndexAdsBean.IndexAdsItem adsItem;
    /**
     * Held by reference; showEmpty clears it in place, so the caller's list is emptied as well.
     */
    List<CashBackActivitiesBean.CashBackActivitiesItem> activities;
    CashBackListener listener;
    /**
     * Read only when binding the header, to show or hide its empty-list notice.
     */
    boolean empty;
    /**
     * Starts true, so the footer shows the spinner until setLoading(false) is called.
     */
    private boolean loading = true;

    public CashBackRecyclerViewAdapter(Context context, List<HotMailBean.HotMailItem> hotMails, IndexAdsBean.IndexAdsItem adsItem, List<CashBackActivitiesBean.CashBackActivitiesItem> activities, CashBackListener listener) {
        this.context = context;
        this.hotMails = hotMails;
        this.adsItem = adsItem;
        this.activities = activities;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        // Codes match getItemViewType: 2 header, 3 activity row, 1 footer.
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.layout_cash_back_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.layout_item_actvities, parent, false);
            holder = new NormalViewHolder(view);
        } else if (viewType == 1){
            View view = inflater.inflate(R.layout.layout_item_footer, parent, false);
            holder = new FooterViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // While loading the spinner shows with the loading hint; otherwise it is set GONE,
            // taking no space, and the loaded hint is shown.
            if (loading) {
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.loading.setText(context.getString(R.string.xrefreshview_header_hint_loading));
            } else {
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loading.setText(context.getString(R.string.xrefreshview_header_hint_loaded));
            }
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // A new grid adapter is made on every header bind, so changes to hotMails appear once
            // the header is rebound, e.g. after notifyDataSetChanged.
            headerHolder.gridView.setAdapter(new HotMailGridAdapter(context, hotMails));
            if (adsItem != null) {
                headerHolder.imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(adsItem.getImgUrl(), headerHolder.imageView);
            } else {
                headerHolder.imageView.setVisibility(View.GONE);
            }
            if (empty) {
                headerHolder.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                headerHolder.emptyLayout.setVisibility(View.GONE);
            }
            // Set even when adsItem is null; the image is then GONE and cannot be tapped.
            headerHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrl(adsItem.getUrl());
                }
            });
            headerHolder.layoutMarket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener the market and category taps do nothing.
                    if (listener != null) {
                        listener.onMarketClick();
                    }
                }
            });
            headerHolder.layoutCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCategoryClick();
                    }
                }
            });
            headerHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position is the grid cell, hiding the adapter position. With 8 hot
                    // mails, cells 0 to 6 open their merchant and cell 7 opens the merchant list.
                    if (position < hotMails.size() - 1) {
                        if (!DealsApplication.getConfigManager().loggedIn) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            // The company id fills the %s and the merchant name becomes the web
                            // screen's title.
                            String url = String.format("http://www.deals.example/m/fanxian/skip/%s?needHead=false", hotMails.get(position).getCompanyId());
                            DealsApplication.startWebActivityWithTitle(context, url, hotMails.get(position).getName());
                        }
                    } else {
                        MoreMerchantActivity.start(context);
                    }
                }
            });
        } else if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalHolder = (NormalViewHolder) holder;
            // One is subtracted because position 0 is the header: adapter position 1 shows
            // activities.get(0).
            ImageLoader.getInstance().displayImage(activities.get(position - 1).getImgUrl(), normalHolder.imageView);
            normalHolder.title.setText(activities.get(position - 1).getTitle());
            normalHolder.subtitle.setText(activities.get(position - 1).getSubTitle());
            // Merchant name, rebate rate and publish time are joined with two spaces; the rate's
            // HTML is parsed first so its tags and entities do not appear raw.
            normalHolder.market.setText(activities.get(position - 1).getMerchantName() + "  " + Html.fromHtml(activities.get(position - 1).getRebateRate()) + "  " + activities.get(position - 1).getPubTimeStr());
            normalHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!DealsApplication.getConfigManager().loggedIn) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        // Read at tap time with the position captured at bind, then handed to the
                        // listener, which decides how to open it.
                        String targetUrl = activities.get(position - 1).getTargetUrl();
                        if (listener != null) {
                            listener.onActivityClick(targetUrl);
                        }
                    }
                }
            });
        }
    }

    /**
     * Callbacks for the header's market and category entries and for a tapped activity row, which
     * passes that activity's target URL; every call is guarded by a null check.
     */
    public interface CashBackListener {
        void onMarketClick();
        void onActivityClick(String activityUrl);
        void onCategoryClick();
    }

    /**
     * With the list empty getItemCount drops to 1, so the footer disappears too and only the
     * header, with its notice shown, remains.
     */
    public void showEmpty() {
        activities.clear();
        empty = true;
        notifyDataSetChanged();
    }

    /**
     * Clears only the flag; activity rows return only once the caller puts items back into the
     * shared list.
     */
    public void hideEmpty() {
        empty = false;
        notifyDataSetChanged();
    }

    /**
     * Lets handleLink take the link first and starts the web screen only when it returns false.
     */
    private void openUrl(String url) {
        if (!DealsApplication.handleLink(context, url)) {
            DealsApplication.startWebActivity(context, url);
        }
    }

    @Override
    public int getItemCount() {
        // With 3 activities the count is 5 (header, 3 rows, footer); with none it is 1, the header
        // alone.
        return activities.size() > 0 ? activities.size() + 2 : activities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. with 3 activities: 0 is the header (2), 1 to 3 are rows (3), and 4 equals
        // getItemCount() - 1, the footer (1).
        if (position == 0) {
            return 2;
        } else if (position > 0 && position < activities.size() + 1) {
            return 3;
        } else if (position > 0 && (position == getItemCount() - 1)) {
            return 1;
        }
        // Not reached for positions below getItemCount(), since the cases above cover them all.
        return super.getItemViewType(position);
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.text_view_loading)
        TextView loading;

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view_title)
        TextView title;
        @BindView(R.id.text_view_subtitle)
        TextView subtitle;
        @BindView(R.id.text_view_market)
        TextView market;
        @BindView(R.id.image_view_activities)
        ImageView imageView;
        @BindView(R.id.layout_normal)
        LinearLayout layout;
        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.grid_view_cash)
        NoScrollGridView gridView;
        @BindView(R.id.image_view_ads)
        ImageView imageView;
        @BindView(R.id.layout_market)
        LinearLayout layoutMarket;
        @BindView(R.id.layout_category)
        LinearLayout layoutCategory;
        @BindView(R.id.empty_list)
        LinearLayout emptyLayout;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.empty_list)
        LinearLayout emptyLayout;
        protected EmptyViewHolder() {
            super(null);
        }
    }

    /**
     * 设置 footer 的 loading 状态
     *
     */
    public void setLoading(boolean loading){
        // Only the footer reads this flag, but every row is redrawn so it picks up the new state.
        this.loading =  loading;
        notifyDataSetChanged();
    }
}
