/*
 * Shows one flat list of mail entries in which an entry with category text becomes a title row and
 * every other entry becomes a merchant row. getItemViewType picks the row kind from the entry,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the same
 * list position. Tapping a merchant row sends a logged-out user to the login screen and otherwise
 * opens a per-company link through openUrl. The list is kept by reference, so a caller that
 * changes it must notify the adapter.
 */
package com.youdao.huihui.deals.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.LoginActivity;
import com.youdao.huihui.deals.index.model.AllMailsBean;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AllMailsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<AllMailsBean.MailsItem> mails;

    public AllMailsRecyclerViewAdapter(Context context, List<AllMailsBean.MailsItem> mails) {
        this.context = context;
        this.mails = mails;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Type 1 is returned for entries with a category; any other value, including 2, gets a
        // merchant row.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.layout_category_tag, parent, false);
            holder = new TextViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_item_mail, parent, false);
            holder = new NormalViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TextViewHolder) {
            ((TextViewHolder) holder).textView.setText(mails.get(position).getCategoryName());
        } else if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalHolder = (NormalViewHolder) holder;
            // The image is requested again on every bind, so a recycled row is pointed at the new
            // entry's logo.
            ImageLoader.getInstance().displayImage(mails.get(position).getLogoImgUrl(), normalHolder.imageView);
            normalHolder.name.setText(mails.get(position).getName());
            normalHolder.des.setText(mails.get(position).getShortDesc());
            // The rebate rate is parsed as HTML, so its tags and entities show as formatted text.
            normalHolder.coupon.setText(Html.fromHtml(mails.get(position).getRebateRate()));
            // A new listener is set on every bind, so a recycled row does not keep the entry it
            // showed before.
            normalHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login state is read when tapped, not when bound, so a user who logs in after
                    // the row was drawn goes straight to the link.
                    if (!DealsApplication.getConfigManager().loggedIn) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        // Uses the position captured at bind time; the company id fills the %s,
                        // e.g. id 42 gives .../skip/42?needHead=false.
                        final String url = String.format("http://www.deals.example/m/fanxian/skip/%s?needHead=false", mails.get(position).getCompanyId());
                        openUrl(url);
                    }
                }
            });
        }
    }

    /**
     * In-app links open their screen; any other link opens in the browser.
     */
    private void openUrl(String url) {
        if (!DealsApplication.handleLink(context, url)) {
            DealsApplication.startWebActivity(context, url);
        }
    }

    @Override
    public int getItemCount() {
        return mails.size();
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty is true for null as well as zero length, so only an entry with some
        // category text becomes a title row (type 1).
        if (!TextUtils.isEmpty(mails.get(position).getCategory())) {
            return 1;
        } else {
            return 2;
        }
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view_mail)
        TextView textView;
        public TextViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_mail)
        ImageView imageView;
        @BindView(R.id.text_view_name)
        TextView name;
        @BindView(R.id.text_view_des)
        TextView des;
        @BindView(R.id.text_view_coupon)
        TextView coupon;

        @BindView(R.id.layout_mail)
        LinearLayout layout;
        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
