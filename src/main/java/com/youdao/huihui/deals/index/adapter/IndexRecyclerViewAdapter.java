/*
 * Feeds the home list of a RecyclerView. Row 0 is a header built from the addition lists, rows 1
 * to n show the n deal items, and one footer row follows when the list is non-empty. getItemCount
 * and getItemViewType set this layout, onCreateViewHolder inflates one of five row layouts for the
 * chosen type, and onBindViewHolder fills the holder, reading item position - 1 because of the
 * header. Taps end in openLink, CouponTopicActivity or other screens, and header taps go through
 * the adapter's own onClick by view id. setFooterLoading switches the footer text and rebinds
 * every row.
 */
package com.youdao.huihui.deals.index.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.youdao.huihui.deals.activity.LoginActivity;
import com.youdao.huihui.deals.activity.MainActivity;
import com.youdao.huihui.deals.index.ads.HuiFeaturedActivity;
import com.youdao.huihui.deals.index.model.AdditionBean;
import com.youdao.huihui.deals.index.model.AdditionListBean;
import com.youdao.huihui.deals.index.model.HuiListBean;
import com.youdao.huihui.deals.index.view.CouponDetailActivity;
import com.youdao.huihui.deals.index.view.CouponTopicActivity;
import com.youdao.huihui.deals.index.view.ShoppingAssistantActivity;
import com.youdao.huihui.deals.widget.ImageCycleView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.Analytics;

/**
 * Acts as the click listener only for the header's tap targets. Item rows get their own anonymous
 * listeners instead.
 */
public class IndexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Used to inflate rows and start screens. The layout_2 tap casts it to MainActivity.
     */
    Context context;
    /**
     * Header data, read at bind time and again when a header view is tapped, so onClick sees
     * whatever the lists hold at tap time.
     */
    AdditionListBean additions;
    private int position;
    /**
     * Holds the caller's list object itself, not a copy, so items the caller adds appear after a
     * notify call. The constructor replaces the initial empty list.
     */
    List<HuiListBean.HuiItem> huiList = new ArrayList<>();
    /**
     * Starts true, so the footer shows the loading hint until setFooterLoading(false) is called.
     */
    private boolean footerLoading = true;

    public IndexRecyclerViewAdapter(Context context, AdditionListBean additionList, List<HuiListBean.HuiItem> hui) {
        this.context = context;
        additions = additionList;
        huiList = hui;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type chooses both the row layout and the holder. onBindViewHolder later tells rows
        // apart by holder class, so each type must keep its own holder class.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 10) {
            View view = inflater.inflate(R.layout.layout_index_banner_head, parent, false);
            viewHolder = new HeadViewHolder(view);
        } else if (viewType == 0) {
            View view = inflater.inflate(R.layout.layout_item_one, parent, false);
            viewHolder = new ContentViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.layout_item_two, parent, false);
            viewHolder = new ContentImageViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.layout_item_three, parent, false);
            viewHolder = new ImageViewHolder(view);
        } else if (viewType == 9) {
            View view = inflater.inflate(R.layout.layout_item_footer, parent, false);
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        this.position = position;
        if (holder instanceof HeadViewHolder) {
            final HeadViewHolder headViewHolder = (HeadViewHolder) holder;

            // The carousel is set only when the top list has entries. With an empty or null list
            // it keeps whatever it showed before.
            if (additions.getTop() != null && additions.getTop().size() > 0) {
                headViewHolder.imageCycleView.setImages(
                        extractImageUrls(additions.getTop()), new ImageCycleView.ImageCycleListener() {
                            @Override
                            public void onImageLoad(String imageURL, ImageView bannerImageView) {
                                ImageLoader.getInstance().displayImage(imageURL, bannerImageView);
                            }

                            @Override
                            public void onItemClick(int position) {
                                // Logs the tapped banner index, then opens its link with id 0, so
                                // openLink reads a deal id from the URL when the link needs one.
                                Analytics.onEventWithParam("banner", "banner_top", position + "");
                                String url = additions.getTop().get(position).getUrl();
                                String title = additions.getTop().get(position).getTitle();
                                openLink(url, title, 0L);
                            }
                        }, ImageView.ScaleType.CENTER_CROP);
            }

            // Indexes 0 to 4 are read, so the row is filled only when at least five entries are
            // present. A null entry shows an empty image and title.
            if (additions.getBottomNew() != null && additions.getBottomNew().size() >= 5) {
                ImageLoader.getInstance().displayImage(additions.getBottomNew().get(0) == null ? "" : additions.getBottomNew().get(0).getImageUrl(), headViewHolder.imageView0);
                ImageLoader.getInstance().displayImage(additions.getBottomNew().get(1) == null ? "" : additions.getBottomNew().get(1).getImageUrl(), headViewHolder.imageView1);
                ImageLoader.getInstance().displayImage(additions.getBottomNew().get(2) == null ? "" : additions.getBottomNew().get(2).getImageUrl(), headViewHolder.imageView2);
                ImageLoader.getInstance().displayImage(additions.getBottomNew().get(3) == null ? "" : additions.getBottomNew().get(3).getImageUrl(), headViewHolder.imageView3);
                ImageLoader.getInstance().displayImage(additions.getBottomNew().get(4) == null ? "" : additions.getBottomNew().get(4).getImageUrl(), headViewHolder.imageView4);

                headViewHolder.textView0.setText(additions.getBottomNew().get(0) == null ? "" : additions.getBottomNew().get(0).getTitle());
                headViewHolder.textView1.setText(additions.getBottomNew().get(1) == null ? "" : additions.getBottomNew().get(1).getTitle());
                headViewHolder.textView2.setText(additions.getBottomNew().get(2) == null ? "" : additions.getBottomNew().get(2).getTitle());
                headViewHolder.textView3.setText(additions.getBottomNew().get(3) == null ? "" : additions.getBottomNew().get(3).getTitle());
                headViewHolder.textView4.setText(additions.getBottomNew().get(4) == null ? "" : additions.getBottomNew().get(4).getTitle());
            }

            // Only the first addition entry is shown. Hiding the view when the list is empty or
            // null also keeps onClick from reading getAddition().get(0) then, since a GONE view
            // receives no taps.
            if (additions.getAddition() != null && additions.getAddition().size() > 0) {
                headViewHolder.addition.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(additions.getAddition().get(0).getImageUrl(), headViewHolder.addition);
            } else {
                headViewHolder.addition.setVisibility(View.GONE);
            }

            // The same five-entry rule as the row above, applied to the title, subtitle and image
            // of each topic.
            if (additions.getFive() != null && additions.getFive().size() >= 5) {
                headViewHolder.title0.setText(additions.getFive().get(0) == null ? "" : additions.getFive().get(0).getTitle());
                headViewHolder.subtitle0.setText(additions.getFive().get(0) == null ? "" : additions.getFive().get(0).getSubTitle());
                ImageLoader.getInstance().displayImage(additions.getFive().get(0) == null ? "" : additions.getFive().get(0).getImageUrl(), headViewHolder.image0);

                headViewHolder.title1.setText(additions.getFive().get(1) == null ? "" : additions.getFive().get(1).getTitle());
                headViewHolder.subtitle1.setText(additions.getFive().get(1) == null ? "" : additions.getFive().get(1).getSubTitle());
                ImageLoader.getInstance().displayImage(additions.getFive().get(1) == null ? "" : additions.getFive().get(1).getImageUrl(), headViewHolder.image1);

                headViewHolder.title2.setText(additions.getFive().get(2) == null ? "" : additions.getFive().get(2).getTitle());
                headViewHolder.subtitle2.setText(additions.getFive().get(2) == null ? "" : additions.getFive().get(2).getSubTitle());
                ImageLoader.getInstance().displayImage(additions.getFive().get(2) == null ? "" : additions.getFive().get(2).getImageUrl(), headViewHolder.image2);

                headViewHolder.title3.setText(additions.getFive().get(3) == null ? "" : additions.getFive().get(3).getTitle());
                headViewHolder.subtitle3.setText(additions.getFive().get(3) == null ? "" : additions.getFive().get(3).getSubTitle());
                ImageLoader.getInstance().displayImage(additions.getFive().get(3) == null ? "" : additions.getFive().get(3).getImageUrl(), headViewHolder.image3);

                headViewHolder.title4.setText(additions.getFive().get(4) == null ? "" : additions.getFive().get(4).getTitle());
                headViewHolder.subtitle4.setText(additions.getFive().get(4) == null ? "" : additions.getFive().get(4).getSubTitle());
                ImageLoader.getInstance().displayImage(additions.getFive().get(4) == null ? "" : additions.getFive().get(4).getImageUrl(), headViewHolder.image4);
            }

            // Every header click target shares this adapter as its listener, and onClick switches
            // on the view id. image0 and image1 share cases with topics 0 and 1, while image2 to
            // image4 get no listener here.
            headViewHolder.layout0.setOnClickListener(this);
            headViewHolder.layout1.setOnClickListener(this);
            headViewHolder.layout2.setOnClickListener(this);
            headViewHolder.layout3.setOnClickListener(this);
            headViewHolder.layout4.setOnClickListener(this);

            headViewHolder.topic0.setOnClickListener(this);
            headViewHolder.topic1.setOnClickListener(this);
            headViewHolder.topic2.setOnClickListener(this);
            headViewHolder.topic3.setOnClickListener(this);
            headViewHolder.topic4.setOnClickListener(this);

            headViewHolder.image0.setOnClickListener(this);
            headViewHolder.image1.setOnClickListener(this);
            headViewHolder.addition.setOnClickListener(this);
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Row 0 is the header, so row p shows huiList item p - 1. For example, row 3 shows
            // item 2.
            ImageLoader.getInstance().displayImage(huiList.get(position - 1).getHuiItem().getImageUrl(), contentViewHolder.imageView);
            contentViewHolder.title.setText(huiList.get(position - 1).getHuiItem().getTitle());
            contentViewHolder.subtitle.setText(huiList.get(position - 1).getHuiItem().getSubTitle());
            // Joins content type, merchant name and publish time with three spaces each: type "A",
            // merchant "M" and time "T" give "A   M   T". getMerchant() must not return null here.
            contentViewHolder.discount.setText(huiList.get(position - 1).getHuiItem().getContent_show_type() + "   "
                    + huiList.get(position - 1).getHuiItem().getMerchant().getName() + "   "
                    + huiList.get(position - 1).getHuiItem().getPub_time_str());
            // The listener keeps this bind's position but reads huiList only at tap time, so the
            // list must not shift between a bind and a tap without a rebind. It passes the item's
            // own id, and openLink reads the URL only when that id is 0.
            contentViewHolder.layout0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(huiList.get(position - 1).getHuiItem().getUrl(),
                            huiList.get(position - 1).getHuiItem().getTitle(),
                            huiList.get(position - 1).getHuiItem().getId());
                }
            });
        } else if (holder instanceof ContentImageViewHolder) {
            ContentImageViewHolder contentImageViewHolder = (ContentImageViewHolder) holder;
            // Same as the style-0 row, but without a subtitle.
            ImageLoader.getInstance().displayImage(huiList.get(position - 1).getHuiItem().getImageUrl(), contentImageViewHolder.imageView);
            contentImageViewHolder.title.setText(huiList.get(position - 1).getHuiItem().getTitle());
            contentImageViewHolder.discount.setText(huiList.get(position - 1).getHuiItem().getContent_show_type() + "   "
                    + huiList.get(position - 1).getHuiItem().getMerchant().getName() + "   "
                    + huiList.get(position - 1).getHuiItem().getPub_time_str());
            contentImageViewHolder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(huiList.get(position - 1).getHuiItem().getUrl(),
                            huiList.get(position - 1).getHuiItem().getTitle(),
                            huiList.get(position - 1).getHuiItem().getId());
                }
            });
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            ImageLoader.getInstance().displayImage(huiList.get(position - 1).getHuiItem().getImageUrl(), imageViewHolder.imageView);
            // Image-only style: the picture fills the row, and a tap opens the item the same way
            // as the other styles.
            imageViewHolder.layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(huiList.get(position - 1).getHuiItem().getUrl(),
                            huiList.get(position - 1).getHuiItem().getTitle(),
                            huiList.get(position - 1).getHuiItem().getId());
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // footerLoading chooses between the loading hint with the progress bar shown and the
            // loaded hint with the bar hidden.
            if (footerLoading) {
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.loading.setText(context.getString(R.string.xrefreshview_header_hint_loading));
            } else {
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.loading.setText(context.getString(R.string.xrefreshview_header_hint_loaded));
            }
        }
    }

    /**
     * Routes a link by the first URL part that matches. "/deals/" opens the coupon detail screen.
     * "/superrebate/" needs a logged-in user and otherwise opens the login screen. Anything else
     * goes to DealsApplication.openUrlWithTitle with its title. url must not be null. A URL
     * holding both parts goes to the detail screen, because "/deals/" is checked first.
     */
    private void openLink(String url, String title, long id) {
        if (url.contains("/deals/")) {
            // A zero id means none was supplied, so it is read from the URL: ".../deals/12345"
            // gives 12345. Only the digits at the start of the text after "/deals/" are read; if
            // there are none, Long.valueOf throws NumberFormatException.
            if (id == 0) {
                id = Long.valueOf(url.split("/deals/")[1].split("[^0-9]")[0]);
            }
            CouponDetailActivity.start(context, id);
        } else if (url.contains("/superrebate/")) {
            // When the user is logged out, the link is dropped and only the login screen opens, so
            // the user must tap again after logging in.
            if (!DealsApplication.getConfigManager().loggedIn) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                DealsApplication.openUrlWithTitle(context, url, title);
            }
        } else {
            DealsApplication.openUrlWithTitle(context, url, title);
        }
    }

    /**
     * Copies the image URLs in list order. An empty list gives an empty result.
     */
    private List<String> extractImageUrls(List<AdditionBean> additionList) {
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < additionList.size(); i++) {
            imageUrls.add(additionList.get(i).getImageUrl());
        }
        return imageUrls;
    }

    // 10: header, 0-2: item style types, 9: footer
    @Override
    public int getItemViewType(int position) {
        // Example with three items: getItemCount is 5, row 0 gives 10, rows 1 to 3 take their
        // item's style, and row 4 fails the position < 4 tests and returns 9. An item whose style
        // is not 0, 1 or 2 also reaches the footer test, which holds for every row when the list
        // is non-empty, so that item gets 9 too.
        if (position == 0) {
            return 10;
        } else if (huiList.size() > 0 && position < getItemCount() - 1 && huiList.get(position - 1).getHuiItem().getStyle_type() == 0) {
            return 0;
        } else if (huiList.size() > 0 && position < getItemCount() - 1 && huiList.get(position - 1).getHuiItem().getStyle_type() == 1) {
            return 1;
        } else if (huiList.size() > 0 && position < getItemCount() - 1 && huiList.get(position - 1).getHuiItem().getStyle_type() == 2) {
            return 2;
        } else if (huiList.size() > 0 && huiList.size() + 2 == getItemCount()) {
            return 9;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, and a second for the footer only when there are items: 3
        // items give 5 rows, and an empty list gives 1.
        return huiList.size() > 0 ? huiList.size() + 2 : huiList.size() + 1;
    }

    /**
     * Each holder binds its fields in its constructor through ButterKnife, so the fields are ready
     * before onBindViewHolder runs.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar) ProgressBar progressBar;
        @BindView(R.id.text_view_loading) TextView loading;

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for row 0. Its five layouts and five topic views are the targets that onClick tells
     * apart by id.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_cycle_view) ImageCycleView imageCycleView;

        @BindView(R.id.image_view_0) ImageView imageView0;
        @BindView(R.id.image_view_1) ImageView imageView1;
        @BindView(R.id.image_view_2) ImageView imageView2;
        @BindView(R.id.image_view_3) ImageView imageView3;
        @BindView(R.id.image_view_4) ImageView imageView4;

        @BindView(R.id.text_view_0) TextView textView0;
        @BindView(R.id.text_view_1) TextView textView1;
        @BindView(R.id.text_view_2) TextView textView2;
        @BindView(R.id.text_view_3) TextView textView3;
        @BindView(R.id.text_view_4) TextView textView4;

        @BindView(R.id.image_view_addition) ImageView addition;

        @BindView(R.id.text_view_0_title) TextView title0;
        @BindView(R.id.text_view_0_subtitle) TextView subtitle0;
        @BindView(R.id.image_view_0_image) ImageView image0;
        @BindView(R.id.text_view_1_title) TextView title1;
        @BindView(R.id.text_view_1_subtitle) TextView subtitle1;
        @BindView(R.id.image_view_1_image) ImageView image1;
        @BindView(R.id.text_view_2_title) TextView title2;
        @BindView(R.id.text_view_2_subtitle) TextView subtitle2;
        @BindView(R.id.image_view_2_image) ImageView image2;
        @BindView(R.id.text_view_3_title) TextView title3;
        @BindView(R.id.text_view_3_subtitle) TextView subtitle3;
        @BindView(R.id.image_view_3_image) ImageView image3;
        @BindView(R.id.text_view_4_title) TextView title4;
        @BindView(R.id.text_view_4_subtitle) TextView subtitle4;
        @BindView(R.id.image_view_4_image) ImageView image4;

        @BindView(R.id.layout_0) LinearLayout layout0;
        @BindView(R.id.layout_1) LinearLayout layout1;
        @BindView(R.id.layout_2) LinearLayout layout2;
        @BindView(R.id.layout_3) LinearLayout layout3;
        @BindView(R.id.layout_4) LinearLayout layout4;

        @BindView(R.id.layout_topic_0) LinearLayout topic0;
        @BindView(R.id.layout_topic_1) LinearLayout topic1;
        @BindView(R.id.layout_topic_2) LinearLayout topic2;
        @BindView(R.id.layout_topic_3) LinearLayout topic3;
        @BindView(R.id.layout_topic_4) LinearLayout topic4;

        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_item_0) ImageView imageView;
        @BindView(R.id.text_view_item_0_title) TextView title;
        @BindView(R.id.text_view_item_0_subtitle) TextView subtitle;
        @BindView(R.id.text_view_item_0_discount) TextView discount;
        @BindView(R.id.layout_item_0) LinearLayout layout0;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Declared static, unlike the other holders, so it keeps no reference to the adapter. Only the
     * adapter's binding code reads its fields.
     */
    static class ContentImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_item_1)
        ImageView imageView;
        @BindView(R.id.text_view_item_1_title)
        TextView title;
        @BindView(R.id.text_view_item_1_discount)
        TextView discount;
        @BindView(R.id.layout_item_1)
        LinearLayout layout1;

        public ContentImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds only the picture and its clickable container, since style-2 rows show no text.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_item_2) ImageView imageView;
        @BindView(R.id.layout_item_2) LinearLayout layout2;

        public ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onClick(View v) {
        // Only header views register this listener, so each case matches one header id. A tap on a
        // view with any other id does nothing.
        switch (v.getId()) {
            case R.id.layout_0:
                HuiFeaturedActivity.start(context);
                break;
            case R.id.layout_1:
                // Opens a fixed URL behind a login check. The title is bottom entry 1's title, or
                // an empty string when that entry is missing.
                openLinkRequireLogin("http://www.deals.example/m/fanxian/skip/1013?needHead=False",
                    additions.getBottomNew() != null && additions.getBottomNew().size() > 1 && additions.getBottomNew().get(1) != null
                        ? additions.getBottomNew().get(1).getTitle() : "");
                break;
            // Requires the context to be a MainActivity. With any other context the cast below
            // throws ClassCastException.
            case R.id.layout_2:
                ((MainActivity) context).handleShortcutClick();
                break;
            case R.id.layout_3:
                // Does nothing when bottom entry 3 is missing, unlike layout_1, which still opens
                // its fixed URL.
                if (additions.getBottomNew() != null && additions.getBottomNew().size() > 3 && additions.getBottomNew().get(3) != null) {
                    DealsApplication.openUrlWithTitle(context, additions.getBottomNew().get(3).getUrl(), additions.getBottomNew().get(3).getTitle());
                }
                break;
            case R.id.layout_4:
                ShoppingAssistantActivity.start(context);
                break;
            case R.id.image_view_addition:
                // The id comes from the digits in the URL. A URL with no digits before its first
                // '?' or '-' gives an empty string, which is passed on as 0.
                String url = additions.getAddition().get(0).getUrl();
                String numericId = extractNumericId(url);
                openLink(url, "", numericId.isEmpty() ? 0L : Long.valueOf(numericId));
                break;
            // Topic layout 0 and image0 lead to the same entry. Each case checks size and null
            // itself, because the listeners are set even when the five list had fewer than five
            // entries at bind time.
            case R.id.layout_topic_0:
            case R.id.image_view_0_image:
                if (additions.getFive() != null && additions.getFive().size() > 0 && additions.getFive().get(0) != null) {
                    openCouponTopic(additions.getFive().get(0).getUrl(), additions.getFive().get(0).getTitle());
                }
                break;
            case R.id.layout_topic_1:
            case R.id.image_view_1_image:
                if (additions.getFive() != null && additions.getFive().size() > 1 && additions.getFive().get(1) != null) {
                    openCouponTopic(additions.getFive().get(1).getUrl(), additions.getFive().get(1).getTitle());
                }
                break;
            case R.id.layout_topic_2:
                if (additions.getFive() != null && additions.getFive().size() > 2 && additions.getFive().get(2) != null) {
                    openCouponTopic(additions.getFive().get(2).getUrl(), additions.getFive().get(2).getTitle());
                }
                break;
            case R.id.layout_topic_3:
                if (additions.getFive() != null && additions.getFive().size() > 3 && additions.getFive().get(3) != null) {
                    openCouponTopic(additions.getFive().get(3).getUrl(), additions.getFive().get(3).getTitle());
                }
                break;
            case R.id.layout_topic_4:
                if (additions.getFive() != null && additions.getFive().size() > 4 && additions.getFive().get(4) != null) {
                    openCouponTopic(additions.getFive().get(4).getUrl(), additions.getFive().get(4).getTitle());
                }
                break;
        }
    }

    // Keeps the last run of digits in the part before the first '?' or '-'
    private String extractNumericId(String url) {
        // Example: "/topic/845-spring?x=1" becomes "/topic/845-spring-x=1", the part before '-' is
        // "/topic/845", and the result is "845". Only the last run of digits in that part is kept,
        // so "/v2/845" gives "845".
        url = url.replace("?", "-");
        String id =  url.split("-")[0];
        Matcher matcher = Pattern.compile("(\\d+)\\D*$").matcher(id);
        // find reports the first match, and the trailing \D*$ matches only when no digit follows,
        // so the captured run is the last one in the part.
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Opens the topic screen with the entry's URL and title as given. No id is read from the URL
     * on this path.
     */
    private void openCouponTopic(String url, String title) {
        CouponTopicActivity.start(context, url, title);
    }

    /**
     * notifyDataSetChanged rebinds every row, not only the footer. That includes the header, so
     * its images are loaded again and its listeners are set again.
     */
    public void setFooterLoading(boolean loading) {
        this.footerLoading = loading;
        notifyDataSetChanged();
    }

    /**
     * The same login check as the "/superrebate/" branch of openLink, but for any URL: when logged
     * out, only the login screen opens.
     */
    private void openLinkRequireLogin(String url, String title) {
        if (DealsApplication.getConfigManager().loggedIn) {
            DealsApplication.openUrlWithTitle(context, url, title);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }
}
