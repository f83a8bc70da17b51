/*
 * Turns a paged feed into list rows, where each adapter item is a List of ListEntry. A one-entry
 * list becomes a single card (Shaidan, Qingdan, large image, ad, history line, HuiBaicai, HuiItem,
 * brand day, ranking, HuiZixun, divider or hot search), and a list of any other size falls to a
 * two-column goods row. getItemViewType sorts each item into a type, and getView switches on that
 * type to inflate or reuse a layout, fill a per-type holder and log a show event. Every bound row
 * keeps its entry list under the TAG_HUI_DEAL tag, so openItem and the click listeners can read
 * back what the row shows now. The loader supplies refresh and the current filter index used for
 * click stats.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.BargainActivity;
import com.youdao.huihui.deals.activity.HaitaoMoreActivity;
import com.youdao.huihui.deals.activity.MainActivity;
import com.youdao.huihui.deals.data.ImageItems;
import com.youdao.huihui.deals.data.ListDivider;
import com.youdao.sdk.nativeads.GoogleNativeAdRenderer;
import com.youdao.sdk.nativeads.NativeAdRenderMgr;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.ViewBinder;
import com.youdao.sdk.nativeads.YouDaoNativeAdRenderer;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Homepage Feeding Adapter
 * 
 */

/**
 * 处理: 惠品牌 惠单品 惠榜单 惠独家 广告 分组线
 */
public final class AbroadFeedAdapter extends ArrayAdapter<List<ListEntry>> {
    /**
     * Owner of the feed. Its onRefresh2 runs when the history line is tapped, and its
     * getFilterIndex picks the key from MainActivity.categoryKeys for every click stats upload
     * made here.
     */
    PagedListFragment<List<ListEntry>> loader;
    /**
     * Context given at construction. It is used to inflate some rows, read the screen width, start
     * activities and build ad views. The hot search click casts getContext() to Activity, so the
     * adapter is expected to be built with an Activity.
     */
    Context context;

    /**
     * Holds the two ad renderers registered in the constructor. getItemViewType asks it for a
     * response's view type and createAdView asks it to build and fill the view, so both rely on
     * the same registrations.
     */
    NativeAdRenderMgr adRenderMgr = new NativeAdRenderMgr();

    /**
     * AbroadFeedAdapter 构造函数
     * @param context 上下文
     */
    public AbroadFeedAdapter(Context context, PagedListFragment<List<ListEntry>> loader) {
        // Resource id 0 is passed because getView inflates or builds every row itself and never
        // falls back to ArrayAdapter's default view creation.
        super(context, 0);

        this.context = context;
        this.loader = loader;

        // The first binder maps title, text, icon image and main image ids into its ad layout. The
        // second binder below maps the same fields except the icon.
        ViewBinder.Builder mBuilder1 = new ViewBinder.Builder(R.layout.native_ad_google);
        mBuilder1.titleId = R.id.native_title;
        mBuilder1.textId = R.id.native_text;
        mBuilder1.iconImageId = R.id.native_icon_img;
        mBuilder1.mainImageId = R.id.native_main_img;
        ViewBinder viewBinder1 = mBuilder1.build();
        GoogleNativeAdRenderer moPubAdRenderer = new GoogleNativeAdRenderer(viewBinder1);

        ViewBinder.Builder mBuilder2 = new ViewBinder.Builder(R.layout.native_ad_row);
        mBuilder2.titleId = R.id.native_title;
        mBuilder2.textId = R.id.native_text;
        mBuilder2.mainImageId = R.id.native_main_img;
        ViewBinder viewBinder2 = mBuilder2.build();
        YouDaoNativeAdRenderer youDaoAdRenderer = new YouDaoNativeAdRenderer(viewBinder2);

        // Each renderer is registered under its own string key. The view type the manager later
        // reports for a response is shifted by four in getItemViewType to give the ad row type.
        adRenderMgr.registerRenderer("google_style", moPubAdRenderer);
        adRenderMgr.registerRenderer("首页内容流广告", youDaoAdRenderer);
    }

    /**
     * Must cover every value getItemViewType can return. The fixed branches use 0 to 13, and an ad
     * row uses four plus adRenderMgr's view type, so that sum has to stay below this count.
     */
    @Override
    public final int getViewTypeCount() {
        return 14;
    }

    @Override
    public final int getItemViewType(int position) {
        // Checks run in a fixed priority order, and only a one-entry item can match a card type.
        // An item of any other size, such as a pair of goods, ends at 0. Example: a lone HuiZixun
        // entry with available false matches the hiding check and gets 3, while the same entry
        // with available true passes every earlier check and gets 11.
        int itemViewType = 0;

        List<ListEntry> adapterItem = getItem(position);
        boolean isShaidan = false;
        if (adapterItem.size() == 1) {
            isShaidan = adapterItem.get(0).isShaidan();
        }
        if (isShaidan) {
            itemViewType = 1;
        } else {
            adapterItem = getItem(position);
            boolean isQingdan = false;
            if (adapterItem.size() == 1) {
                isQingdan = adapterItem.get(0).isQingdan();
            }
            if (isQingdan) {
                itemViewType = 2;
            } else {
                adapterItem = getItem(position);
                boolean hide = false;
                if (adapterItem.size() == 1) {
                    // HuiHuodong entries and HuiZixun entries whose available flag is false both
                    // become type 3, the large-image row.
                    if (adapterItem.get(0).isHuiHuodong()) {
                        hide = true;
                    } else if (adapterItem.get(0).isHuiZixun()) {
                        if (!adapterItem.get(0).huiZixun.available) {
                            hide = true;
                        }
                    }
                }
                if (hide) {
                    itemViewType = 3;
                } else {
                    adapterItem = getItem(position);
                    boolean isAd = false;
                    if (adapterItem.size() == 1) {
                        isAd = adapterItem.get(0).isAdItem();
                    }
                    if (isAd) {
                        adapterItem = getItem(position);
                        int adType = 0;
                        NativeResponse nativeResponse = null;
                        // The first ad entry with a non-null nativeResponse decides the type. This
                        // code is only reached for a one-entry list, so it is that entry's
                        // response.
                        for (ListEntry listEntry : adapterItem) {
                            if (listEntry.isAdItem() && listEntry.adItem.nativeResponse != null) {
                                nativeResponse = listEntry.adItem.nativeResponse;
                                break;
                            }
                        }
                        if (null != nativeResponse) {
                            // The renderer's type is shifted by four to sit after types 0 to 3,
                            // and an ad whose response is still null gets 5. Example: a renderer
                            // type of 0 gives row type 4, which getView logs under its first ad
                            // event name.
                            adType = adRenderMgr.getViewType(nativeResponse) + 4;
                        } else {
                            adType = 5;
                        }
                        itemViewType = adType;
                    } else {
                        adapterItem = getItem(position);
                        boolean isHistory = false;
                        if (adapterItem.size() == 1) {
                            isHistory = adapterItem.get(0).isHistoryLine();
                        }
                        if (isHistory) {
                            itemViewType = 6;
                        } else {
                            adapterItem = getItem(position);
                            boolean isBaicai = false;
                            if (adapterItem.size() == 1) {
                                isBaicai = adapterItem.get(0).isHuiBaicai();
                            }
                            if (isBaicai) {
                                itemViewType = 7;
                            } else {
                                adapterItem = getItem(position);
                                boolean isHuiItem = false;
                                if (adapterItem.size() == 1) {
                                    isHuiItem = adapterItem.get(0).isHuiItem();
                                }
                                if (isHuiItem) { // 单品
                                    itemViewType = 8;
                                } else {
                                    adapterItem = getItem(position);
                                    boolean isBrandDay = false;
                                    if (adapterItem.size() == 1) {
                                        isBrandDay = adapterItem.get(0).isBrandDay();
                                    }
                                    if (isBrandDay) { // 品牌日
                                        itemViewType = 9;
                                    } else {
                                        adapterItem = getItem(position);
                                        boolean isTopic = false;
                                        if (adapterItem.size() == 1) {
                                            if (adapterItem.get(0).isTopic()
                                                    || adapterItem.get(0).isTopicGroup()) {
                                                isTopic = true;
                                            }
                                        }
                                        if (isTopic) { // 榜单
                                            itemViewType = 10;
                                        } else {
                                            adapterItem = getItem(position);
                                            isHuiItem = false;
                                            if (adapterItem.size() == 1) {
                                                if (adapterItem.get(0).isHuiZixun()) {
                                                    isHuiItem = adapterItem.get(0).huiZixun.available;
                                                }
                                            }
                                            if (isHuiItem) { // 独家
                                                itemViewType = 11;
                                            } else {
                                                adapterItem = getItem(position);
                                                boolean isDivider = false;
                                                if (adapterItem.size() == 1) {
                                                    // Matched on the entry's type string, not on a
                                                    // predicate method, so the text must equal
                                                    // "ListDivider" exactly.
                                                    isDivider = adapterItem.get(0).type.equals("ListDivider");
                                                }
                                                if (isDivider) {
                                                    itemViewType = 12;
                                                } else {
                                                    adapterItem = getItem(position);
                                                    boolean isHotSearch = false;
                                                    if (adapterItem.size() == 1) {
                                                        isHotSearch = adapterItem.get(0).isHotSearch();
                                                    }
                                                    if (isHotSearch) {
                                                        itemViewType = 13;
                                                    } else {
                                                        // Nothing matched, which includes every list whose
                                                        // size is not one. getView binds these in its
                                                        // default two-column goods branch.
                                                        itemViewType = 0;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return itemViewType;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Most cases reuse convertView when it is non-null. That relies on the list recycling
        // views per type, so the holder found on a reused view belongs to the same layout. Holders
        // are kept either as the default tag or under TAG_HOLDER depending on the type, and each
        // case reads back the same way it wrote.
        View view = convertView;
        Logger.debug("HuiAbroadAdapter position = " + position + " getCount() = " + getCount());
        // The type is computed again here, so the switch sees the same value the list used when it
        // chose convertView.
        switch (getItemViewType(position)) {
            case 1: // 晒单
                Analytics.onEventWithParam("show_abroad_item", "1", "shaidan");

                List<ListEntry> entries = getItem(position);
                final Shaidan shaidan = entries.get(0).shaidan;

                Analytics.onEvent("show_shaidan_item");
                view = convertView;

                if (convertView == null) {
                    view = LayoutInflater.from(getContext()).inflate(
                            R.layout.list_item_shaidan, parent, false);
                    ShaidanHolder shaidanHolder = new ShaidanHolder();
                    if (view != null) {
                        shaidanHolder.title = (TextView)view.findViewById(R.id.title);
                        shaidanHolder.subtitle = (TextView)view.findViewById(R.id.sub_title);
                        shaidanHolder.image = (ImageView)view.findViewById(R.id.share_list_img);
                        shaidanHolder.userName = (TextView)view.findViewById(R.id.user);
                        shaidanHolder.userPhoto = (ImageView)view.findViewById(R.id.user_photo);
                        shaidanHolder.shareTag = (ImageView)view.findViewById(R.id.share_tag);
                        shaidanHolder.topLine = view.findViewById(R.id.top_line);
                        view.setTag(shaidanHolder);
                    }
                }
                if (view != null) {
                    // The entry list is stored on the view so that openItem can tell what a tapped
                    // row shows, even after the view has been recycled.
                    view.setTag(R.id.TAG_HUI_DEAL, entries);

                    ShaidanHolder shaidanHolder = (ShaidanHolder)view.getTag();

                    shaidanHolder.title.setText(shaidan.title);
                    shaidanHolder.subtitle.setText(shaidan.subTitle);
                    ImageLoader.getInstance().displayImage(
                            shaidan.imageUrl, shaidanHolder.image);

                    shaidanHolder.userName.setText(shaidan.content.nickname);
                    // The avatar is loaded with the cached rounded display options. The main image
                    // uses the loader's defaults.
                    ImageLoader.getInstance().displayImage(
                            shaidan.content.avatar, shaidanHolder.userPhoto,
                            getDisplayOptions());

                    // The share tag and top line are hidden on every bind, so new and recycled
                    // rows look the same.
                    shaidanHolder.shareTag.setVisibility(View.GONE);
                    shaidanHolder.topLine.setVisibility(View.GONE);
                }

                break;
            case 2: // 清单
                Analytics.onEventWithParam("show_abroad_item", "1", "qingdan");
                view = bindQingdanView(position, convertView, parent);
                break;
            case 3: // 大图
                List<ListEntry> entryDatu = getItem(position);

                view = convertView;
                if (convertView == null) {
                    view = LayoutInflater.from(getContext()).inflate(
                            R.layout.list_item_active, parent, false);
                    ActiveHolder activeHolder = new ActiveHolder();
                    if (view != null) {
                        activeHolder.title = (TextView)view.findViewById(R.id.item_active_title);
                        activeHolder.subtitle = (TextView)view.findViewById(R.id.item_active_subtitle);
                        activeHolder.image = (ImageView)view.findViewById(R.id.item_active_img);
                        activeHolder.topLine = view.findViewById(R.id.top_line);
                        view.setTag(activeHolder);
                    }
                }
                if (view != null) {
                    view.setTag(R.id.TAG_HUI_DEAL, entryDatu);

                    ActiveHolder activeHolder = (ActiveHolder)view.getTag();

                    // The image height is derived from the screen width divided by the entry's
                    // ratio, then truncated to int. Example: a 1080 px screen with ratio 2.0 gives
                    // a height of 540.
                    ViewGroup.LayoutParams ivParams = activeHolder.image.getLayoutParams();
                    int screenWidth = AndroidUtils.getScreenWidth(context);
                    if (entryDatu.get(0).isHuiHuodong()) { // 活动
                        Analytics.onEventWithParam("show_abroad_item", "1", "datu_action");

                        ivParams.height =
                                (int)(screenWidth / entryDatu.get(0).huiHuodong.ratio);
                        activeHolder.image.setLayoutParams(ivParams);
                        activeHolder.title.setText(entryDatu.get(0).huiHuodong.title + " "
                                + entryDatu.get(0).huiHuodong.subTitle);
                        activeHolder.subtitle.setText(entryDatu.get(0).huiHuodong.summary);

                        ImageLoader.getInstance().displayImage(
                                entryDatu.get(0).huiHuodong.imageUrl, activeHolder.image);
                    } else if (entryDatu.get(0).isHuiZixun()) {
                        Analytics.onEventWithParam("show_abroad_item", "1", "datu_zixun");

                        // The HuiZixun branch takes its divisor from the item's price field in the
                        // same way.
                        ivParams.height =
                                (int)(screenWidth / entryDatu.get(0).huiZixun.price);
                        activeHolder.image.setLayoutParams(ivParams);
                        activeHolder.title.setText(entryDatu.get(0).huiZixun.title + " "
                                + entryDatu.get(0).huiZixun.subTitle);
                        activeHolder.subtitle.setText(entryDatu.get(0).huiZixun.summary);
                        ImageLoader.getInstance().displayImage(
                                entryDatu.get(0).huiZixun.imageUrl, activeHolder.image);
                    }
                    // Only the two entry kinds above reach this case, so the top line is hidden
                    // for both.
                    activeHolder.topLine.setVisibility(View.GONE);
                }

                break;
            case 4:
            case 5: // 广告
                // Cases 4 and 5 share this path, and the event name is chosen by whether the type
                // is exactly 4.
                Analytics.onEvent("show_"
                        + (getItemViewType(position) == 4 ? "google" : "youdao") + "_advertise");
                view = createAdView(position);
                break;
            case 6:
                Analytics.onEventWithParam("show_abroad_item", "1", "history_line");
                // Inflated anew on every bind, without reusing convertView. Tapping the text logs
                // a click and asks the loader to refresh.
                view = LayoutInflater.from(getContext()).inflate(
                        R.layout.list_item_history_line, parent, false);
                view.findViewById(R.id.history_line_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.onEventWithParam("click_abroad_item", "1", "history_line");
                        loader.onRefresh2();
                    }
                });
                break;
            case 7: // 惠白菜
                view = bindBaicaiView(position, convertView, parent);
                break;
            case 8: // 单品
                List<ListEntry> itemEntries = getItem(position);
                // The HuiItem is read from the first entry. The holder lives under TAG_HOLDER, not
                // in the default tag.
                final HuiItem huiItem = getItem(position).get(0).huiItem;

                view = convertView;
                if (convertView == null) {
                    view = LayoutInflater.from(getContext()).inflate(
                            R.layout.list_item_deal_abroad, parent, false);
                    AbroadDealHolder dealHolder = new AbroadDealHolder();
                    if (view != null) {
                        dealHolder.title = (TextView)view.findViewById(R.id.deal_title);
                        dealHolder.subtitle = (TextView)view.findViewById(R.id.deal_subtitle);
                        dealHolder.merchant = (TextView)view.findViewById(R.id.deal_sub_title);
                        dealHolder.commentCount = (TextView)view.findViewById(R.id.comment_count);
                        dealHolder.icon = (ImageView)view.findViewById(R.id.deal_list_icon);
                        dealHolder.divider = view.findViewById(R.id.deal_divider);
                        view.setTag(R.id.TAG_HOLDER, dealHolder);
                    }
                }
                AbroadDealHolder dealHolder = (AbroadDealHolder)view.getTag(R.id.TAG_HOLDER);
                view.setTag(R.id.TAG_HUI_DEAL, itemEntries);

                dealHolder.title.setText(huiItem.title);
                dealHolder.subtitle.setText(huiItem.subTitle);
                dealHolder.merchant.setText(huiItem.merchant.name);
                // The item's summary is written into the view held as commentCount.
                dealHolder.commentCount.setText(huiItem.summary);

                ImageLoader.getInstance().displayImage(huiItem.imageUrl, dealHolder.icon);
                break;

            case 9: // 品牌日
                List<ListEntry> brandDayEntries = getItem(position);
                final SimpleDeal brandDay = getItem(position).get(0).brandDay;

                view = convertView;
                if (convertView == null) {
                    view = LayoutInflater.from(getContext()).inflate(
                            R.layout.list_item_brand_day, parent, false);
                    BrandDayHolder brandDayHolder = new BrandDayHolder();
                    if (view != null) {
                        brandDayHolder.title = (TextView)view.findViewById(R.id.title);
                        brandDayHolder.subtitle = (TextView)view.findViewById(R.id.sub_title);
                        brandDayHolder.image = (ImageView)view.findViewById(R.id.share_list_img);
                        brandDayHolder.timeDesc = (TextView)view.findViewById(R.id.tv_time_desc);
                        brandDayHolder.timeTag = view.findViewById(R.id.time_tag);
                        view.setTag(brandDayHolder);
                    }
                }
                if (view != null) {
                    view.setTag(R.id.TAG_HUI_DEAL, brandDayEntries);

                    BrandDayHolder brandDayHolder = (BrandDayHolder)view.getTag();

                    brandDayHolder.title.setText(brandDay.title);
                    brandDayHolder.subtitle.setText(brandDay.subTitle);
                    ImageLoader.getInstance().displayImage(brandDay.imageUrl, brandDayHolder.image);
                    // The time tag is hidden first and shown only when timeDesc is non-empty, so a
                    // recycled row never keeps the previous row's tag.
                    brandDayHolder.timeTag.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(brandDay.timeDesc)) {
                        brandDayHolder.timeDesc.setText(brandDay.timeDesc);
                        brandDayHolder.timeTag.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case 10: // 榜单
                List<ListEntry> entryRank = getItem(position);

                // A new ranking layout is inflated every time, so the horizontal RecyclerView and
                // its RankAdapter are rebuilt on each bind from the topic's topics, url and title.
                LinearLayout rankView = (LinearLayout)LayoutInflater.from(context).inflate(
                        R.layout.fragment_layout_abroad_rank, parent, false);
                RecyclerView recyclerView =
                        (RecyclerView)rankView.findViewById(R.id.rank_recycler_view);
                // setHasFixedSize tells RecyclerView that changes to its adapter content do not
                // change its own size, so it can skip relayout of the parent.
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                RankAdapter rankAdapter =
                        new RankAdapter(context, entryRank.get(0).topic.topics,
                                entryRank.get(0).topic.url, entryRank.get(0).topic.title);
                recyclerView.setAdapter(rankAdapter);
                TextView textView = (TextView)rankView.findViewById(R.id.rank_title);
                textView.setText(entryRank.get(0).topic.title);

                rankView.findViewById(R.id.top_line).setVisibility(View.GONE);
                View titleLayout = rankView.findViewById(R.id.rank_title_layout);
                // isTopic is checked first and hides the title bar. An entry that reached this
                // type through isTopicGroup shows it.
                if (entryRank.get(0).isTopic()) { // 无title
                    titleLayout.setVisibility(View.GONE);
                } else if (entryRank.get(0).isTopicGroup()) { // 有title
                    titleLayout.setVisibility(View.VISIBLE);
                }

                view = rankView;
                break;

            case 11: // 独家
                List<ListEntry> entriesZixunSmall = getItem(position);
                final HuiZixun huiZixun = entriesZixunSmall.get(0).huiZixun;

                if (huiZixun.available) {
                    view = convertView;

                    if (convertView == null) {
                        view = LayoutInflater.from(getContext()).inflate(
                                R.layout.list_item_zixun_small, parent, false);
                        ZixunSmallHolder zixunSmallHolder = new ZixunSmallHolder();
                        zixunSmallHolder.layout = (RelativeLayout)view.findViewById(R.id.guide_layout);
                        zixunSmallHolder.cover = (ImageView)view.findViewById(R.id.deal_ic_cover);
                        zixunSmallHolder.title = (TextView)view.findViewById(R.id.news_guide_title);
                        zixunSmallHolder.intro = (TextView)view.findViewById(R.id.news_guide_intro);
                        view.setTag(zixunSmallHolder);
                    }
                    view.setTag(R.id.TAG_HUI_DEAL, entriesZixunSmall);

                    ZixunSmallHolder zixunSmallHolder = (ZixunSmallHolder)view.getTag();

                    // The cover is loaded with AppConstants.defaultDisplayOptions, unlike most
                    // other rows, which use the image loader's defaults.
                    ImageLoader.getInstance().displayImage(
                            huiZixun.imageUrl, zixunSmallHolder.cover,
                            AppConstants.defaultDisplayOptions);
                    zixunSmallHolder.title.setText(huiZixun.title);
                    zixunSmallHolder.intro.setText(huiZixun.summary);

                } else {
                    view = null;
                }

                break;
            case 12: // 分组
                List<ListEntry> entriesDividers = getItem(position);

                view = convertView;
                if (convertView == null) {
                    view = LayoutInflater.from(getContext()).inflate(
                            R.layout.list_item_divide_in_abroad, parent, false);
                    DividerHolder dividerHolder = new DividerHolder();
                    if (view != null) {
                        dividerHolder.title = (TextView)view.findViewById(R.id.divider_title);
                        dividerHolder.icon = (ImageView)view.findViewById(R.id.divider_icon);
                        dividerHolder.more = view.findViewById(R.id.divider_more);
                        dividerHolder.bottomLine = view.findViewById(R.id.divider_bottom_line);
                        view.setTag(R.id.TAG_HOLDER, dividerHolder);
                    }
                }
                if (view != null) {
                    DividerHolder dividerHolder = (DividerHolder)view.getTag(R.id.TAG_HOLDER);

                    // The divider is captured final so that the listener, replaced on each bind,
                    // always acts on the divider the row shows now.
                    final ListDivider divider = entriesDividers.get(0).listDivider;

                    dividerHolder.title.setText(divider.getName());
                    ImageLoader.getInstance().displayImage(divider.getImage(), dividerHolder.icon);
                    dividerHolder.more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty jsonUrl opens toUrl as a titled page. Otherwise
                            // HaitaoMoreActivity starts with jsonUrl and name as extras.
                            if (StringUtils.isEmpty(divider.getJsonUrl())) {
                                DealsApplication.openUrlWithTitle(context, divider.getToUrl(),
                                        divider.getName());
                            } else {
                                Intent intent = new Intent(context, HaitaoMoreActivity.class);
                                intent.putExtra("jsonUrl", divider.getJsonUrl());
                                intent.putExtra("name", divider.getName());
                                context.startActivity(intent);
                            }
                        }
                    });
                    // The bottom line is reset to hidden first and shown only for one fixed
                    // divider name, so a recycled row never keeps it by mistake.
                    dividerHolder.bottomLine.setVisibility(View.GONE);
                    if (divider.getName().equals("热销榜")) {
                        dividerHolder.bottomLine.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 13:
                List<ListEntry> entriesHotSearch = getItem(position);

                view = convertView;
                if (convertView == null) {
                    view = LayoutInflater.from(getContext()).inflate(
                            R.layout.list_item_hot_search, parent, false);
                    HotSearchHolder hotSearchHolder = new HotSearchHolder();
                    hotSearchHolder.grid = (GridView)view.findViewById(R.id.grid_hot_search);
                    view.setTag(R.id.TAG_HOLDER, hotSearchHolder);
                }

                final HotSearchHolder hotSearchHolder = (HotSearchHolder)view
                        .getTag(R.id.TAG_HOLDER);

                final List<String> keywords = entriesHotSearch.get(0).hotSearch.words;
                // A new KeywordAdapter is set on every bind. The listener indexes the captured
                // keywords list with the clicked grid position, so both must come from the same
                // word list.
                KeywordAdapter keywordGridAdapter =
                        new KeywordAdapter(context, entriesHotSearch.get(0).hotSearch.words);
                hotSearchHolder.grid.setAdapter(keywordGridAdapter);
                hotSearchHolder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The cast requires the adapter to have been built with an Activity
                        // context. Any other context makes the click throw ClassCastException.
                        Activity activity = (Activity)getContext();
                        DealsApplication.openSearchResult(activity, keywords.get(position));
                    }
                });
                break;
            default:
                // Any exception while building or binding the goods row is printed and swallowed.
                // view then stays as convertView, because it is only replaced once binding
                // finishes.
                try {
                    AllBuyHolder holder = null;
                    final LinearLayout layout;
                    View itemView;

                    List<ListEntry> entries2 = getItem(position);
                    // A new row is two equal cells inflated from the same goods layout. They sit
                    // inside a horizontal LinearLayout that fills the list width and wraps its
                    // content height.
                    if (convertView == null) {
                        layout = new LinearLayout(context);
                        layout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        // Each cell gets half the screen width after 4 px are set aside. Example:
                        // a 1080 px screen gives (1080 − 4) / 2 = 538 px per cell, and each goods
                        // image is then a 538 × 538 square.
                        final int width = (AndroidUtils.getScreenWidth(context) - 4) / 2;
                        LinearLayout leftView =
                                (LinearLayout)LayoutInflater
                                        .from(getContext()).inflate(
                                                R.layout.list_item_goods_all_buy, parent, false);
                        leftView.getLayoutParams().width = width;
                        // The left cell has 12dp of padding on its outer edge and 7dp on its inner
                        // edge, and the right cell mirrors this.
                        leftView.setPadding(DensityUtil.dpToPx(12),
                                0, DensityUtil.dpToPx(7), 0);
                        ImageView leftImage = (ImageView) leftView.findViewById(R.id.iv_goods_image);
                        leftImage.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
                        View rightView = LayoutInflater
                                .from(getContext()).inflate(
                                        R.layout.list_item_goods_all_buy, parent, false);
                        rightView.getLayoutParams().width = width;
                        rightView.setPadding(DensityUtil.dpToPx(7), 0,
                                DensityUtil.dpToPx(12), 0);
                        ImageView rightImage = (ImageView) rightView.findViewById(R.id.iv_goods_image);
                        rightImage.setLayoutParams(new RelativeLayout.LayoutParams(width, width));

                        layout.addView(leftView);
                        layout.addView(rightView);

                        holder = new AllBuyHolder();
                        holder.leftContainer = (ViewGroup) leftView.findViewById(R.id.all_buy_container);
                        holder.leftTag = (ImageView) leftView.findViewById(R.id.iv_goods_tag);
                        holder.leftImage = (ImageView) leftView.findViewById(R.id.iv_goods_image);
                        holder.leftTitle = (TextView) leftView.findViewById(R.id.tv_goods_title);
                        holder.leftPrice = (TextView) leftView.findViewById(R.id.tv_goods_price);
                        holder.leftPriceRmb = (TextView) leftView.findViewById(R.id.tv_goods_price_rmb);
                        holder.leftSellerName = (TextView) leftView.findViewById(R.id.tv_abroad_seller_name);
                        holder.leftPriceTip = (ImageView) leftView.findViewById(R.id.tv_abroad_price_tip);
                        holder.leftSellerCount = (TextView) leftView
                                .findViewById(R.id.tv_abroad_seller_count);
                        holder.leftCoupon = (ImageView) leftView.findViewById(R.id.iv_goods_coupon);

                        holder.rightContainer = (ViewGroup) rightView.findViewById(R.id.all_buy_container);
                        holder.rightTag = (ImageView) rightView.findViewById(R.id.iv_goods_tag);
                        holder.rightImage = (ImageView) rightView.findViewById(R.id.iv_goods_image);
                        holder.rightTitle = (TextView) rightView.findViewById(R.id.tv_goods_title);
                        holder.rightPrice = (TextView) rightView.findViewById(R.id.tv_goods_price);
                        holder.rightPriceRmb = (TextView) rightView.findViewById(R.id.tv_goods_price_rmb);
                        holder.rightSellerName = (TextView) rightView.findViewById(R.id.tv_abroad_seller_name);
                        holder.rightPriceTip = (ImageView) rightView.findViewById(R.id.tv_abroad_price_tip);
                        holder.rightSellerCount = (TextView) rightView.findViewById(R.id.tv_abroad_seller_count);
                        holder.rightCoupon = (ImageView) rightView.findViewById(R.id.iv_goods_coupon);

                        // Listeners are attached once, when the row is created. They read the
                        // entries from the layout's TAG_HUI_DEAL tag at click time, so a recycled
                        // row opens what it shows now. The left cell uses entry 0.
                        leftView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger.debug("HuiAbroadAdapter Left Click");
                                List<ListEntry> entries =
                                        (List<ListEntry>) layout.getTag(R.id.TAG_HUI_DEAL);
                                ListEntry listEntry = entries.get(0);

                                if (listEntry.isHaitaoItem()) {
                                    Analytics.onEventWithParam("click_abroad_item", "1", "goods");

                                    Logger.error("dev", listEntry.haitaoItem.url);

                                    DealsApplication.openUrl(context, listEntry.haitaoItem.url);
                                    // The stats upload sends the click time, the category key at
                                    // the loader's current filter index and the item's features.
                                    LogHelper.uploadStats(System.currentTimeMillis(),
                                            MainActivity.categoryKeys[loader.getFilterIndex()],
                                            listEntry.haitaoItem.features);
                                } else if (listEntry.isGuoneiItem()) {
                                    Analytics.onEventWithParam("click_inland_item", "1", "goods");
                                    LogHelper.uploadStats(System.currentTimeMillis(),
                                            MainActivity.categoryKeys[loader.getFilterIndex()],
                                            listEntry.guoneiItem.features);
                                    DealsApplication.openUrl(getContext(), listEntry.guoneiItem.url, new int[0]);
                                }
                            }
                        });
                        // The right cell reads entry 1 of the same tagged list and handles the
                        // Haitao and Guonei kinds as the left cell does.
                        rightView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger.debug("HuiAbroadAdapter Right Click");
                                List<ListEntry> entries =
                                        (List<ListEntry>)layout.getTag(R.id.TAG_HUI_DEAL);
                                ListEntry listEntry = entries.get(1);

                                if (listEntry.isHaitaoItem()) {
                                    Analytics.onEventWithParam("click_abroad_item", "1", "goods");
                                    LogHelper.uploadStats(System.currentTimeMillis(),
                                            MainActivity.categoryKeys[loader.getFilterIndex()],
                                            listEntry.haitaoItem.features);
                                    Logger.error("dev", listEntry.haitaoItem.url);

                                    DealsApplication.openUrl(context, listEntry.haitaoItem.url);
                                } else if (listEntry.isGuoneiItem()) {
                                    Analytics.onEventWithParam("click_inland_item", "1", "goods");
                                    LogHelper.uploadStats(System.currentTimeMillis(),
                                            MainActivity.categoryKeys[loader.getFilterIndex()],
                                            listEntry.guoneiItem.features);
                                    DealsApplication.openUrl(getContext(), listEntry.guoneiItem.url, new int[0]);
                                }
                            }
                        });

                        layout.setTag(R.id.TAG_HOLDER, holder);
                        itemView = layout;
                    } else {
                        // A recycled row takes its holder from TAG_HOLDER, and the click listeners
                        // attached at creation still apply.
                        holder = (AllBuyHolder) convertView.getTag(R.id.TAG_HOLDER);
                        itemView = convertView;
                    }

                    // Binding and tagging happen only when the list holds exactly two entries. A
                    // list of any other size leaves the row's views and tag as they were.
                    if (entries2.size() == 2) {
                        itemView.setTag(R.id.TAG_HUI_DEAL, entries2);

                        // Haitao and Guonei entries fill the same left views. Only the Haitao path
                        // adds the prefix for a tagged title, and each path logs its own show
                        // event.
                        if (entries2.get(0).isHaitaoItem()) {
                            Analytics.onEventWithParam("show_abroad_item", "1", "goods");
                            final PricedDeal item = entries2.get(0).haitaoItem;
                            holder.leftTitle.setText(Html.fromHtml(item.title));
                            if (! TextUtils.isEmpty(item.tag)) {
                                // The title is read back as plain text before the prefix is added,
                                // so any styling from Html.fromHtml is lost for titles with
                                // a tag. The literal "has&" is placed at the front.
                                String ss = "has&" + holder.leftTitle.getText().toString();
                                holder.leftTitle.setText(ss);
                            }
                            ImageLoader.getInstance().displayImage(item.imageUrl, holder.leftImage);
                            holder.leftPrice.setText(item.price);
                            holder.leftPriceRmb.setText(item.subPrice);
                            // The merchant name is appended to an empty string, so a null merchant
                            // leaves the seller text blank.
                            String merchant = "";
                            if (item.merchant != null) {
                                merchant += item.merchant.name;
                            }
                            holder.leftSellerName.setText(merchant);
                            // The sales count is wrapped in fixed text before and after it.
                            holder.leftSellerCount.setText("已售" + item.salesCount + "件");

                            // The price tip image is only loaded and shown when a url is present.
                            // Otherwise it is hidden.
                            if (!StringUtils.isEmpty(item.priceTip)) {
                                holder.leftPriceTip.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance()
                                        .displayImage(item.priceTip, holder.leftPriceTip);
                            } else {
                                holder.leftPriceTip.setVisibility(View.GONE);
                            }

                            // The tag image follows the same rule as the price tip: it is shown
                            // and loaded only for a non-empty url, and hidden otherwise.
                            if (!StringUtils.isEmpty(item.tagUrl)) {
                                holder.leftTag.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(item.tagUrl,
                                        holder.leftTag);
                            } else {
                                holder.leftTag.setVisibility(View.GONE);
                            }
                        } else if (entries2.get(0).isGuoneiItem()) {
                            Analytics.onEventWithParam("show_inland_item", "1", "goods");
                            final SimpleHaitaoItem item = entries2.get(0).guoneiItem;
                            // Guonei titles are parsed as HTML with no prefix step, even when a
                            // tag would apply to a Haitao item.
                            holder.leftTitle.setText(Html.fromHtml(item.title));

                            ImageLoader.getInstance().displayImage(item.imageUrl, holder.leftImage);
                            holder.leftPrice.setText(item.price);
                            holder.leftPriceRmb.setText(item.subPrice);
                            String merchant = "";
                            if (item.merchant != null) {
                                merchant += item.merchant.name;
                            }
                            holder.leftSellerName.setText(merchant);
                            holder.leftSellerCount.setText("已售" + item.salesCount + "件");

                            if (!StringUtils.isEmpty(item.priceTip)) {
                                holder.leftPriceTip.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance()
                                        .displayImage(item.priceTip, holder.leftPriceTip);
                            } else {
                                holder.leftPriceTip.setVisibility(View.GONE);
                            }

                            if (!StringUtils.isEmpty(item.tagUrl)) {
                                holder.leftTag.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(item.tagUrl,
                                        holder.leftTag);
                            } else {
                                holder.leftTag.setVisibility(View.GONE);
                            }
                        }

                        // The right cell repeats the left cell's binding with entry 1 and the
                        // right-hand views.
                        if (entries2.get(1).isHaitaoItem()) {
                            Analytics.onEventWithParam("show_abroad_item", "1", "goods");
                            final PricedDeal item = entries2.get(1).haitaoItem;
                            holder.rightTitle.setText(Html.fromHtml(item.title));
                            if (! TextUtils.isEmpty(item.tag)) {
                                String ss = "has&" + holder.rightTitle.getText().toString();
                                holder.rightTitle.setText(ss);
                            }
                            ImageLoader.getInstance().displayImage(item.imageUrl, holder.rightImage);
                            holder.rightPrice.setText(item.price);
                            holder.rightPriceRmb.setText(item.subPrice);
                            String merchant = "";
                            if (item.merchant != null) {
                                merchant += item.merchant.name;
                            }
                            holder.rightSellerName.setText(merchant);
                            holder.rightSellerCount.setText("已售" + item.salesCount + "件");

                            if (!StringUtils.isEmpty(item.priceTip)) {
                                holder.rightPriceTip.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance()
                                        .displayImage(item.priceTip, holder.rightPriceTip);
                            } else {
                                holder.rightPriceTip.setVisibility(View.GONE);
                            }

                            if (!StringUtils.isEmpty(item.tagUrl)) {
                                holder.rightTag.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(item.tagUrl,
                                        holder.rightTag);
                            } else {
                                holder.rightTag.setVisibility(View.GONE);
                            }
                        } else if (entries2.get(1).isGuoneiItem()) {
                            Analytics.onEventWithParam("show_inland_item", "1", "goods");
                            final SimpleHaitaoItem item = entries2.get(1).guoneiItem;
                            holder.rightTitle.setText(Html.fromHtml(item.title));

                            ImageLoader.getInstance().displayImage(item.imageUrl, holder.rightImage);
                            holder.rightPrice.setText(item.price);
                            holder.rightPriceRmb.setText(item.subPrice);
                            String merchant = "";
                            if (item.merchant != null) {
                                merchant += item.merchant.name;
                            }
                            holder.rightSellerName.setText(merchant);
                            holder.rightSellerCount.setText("已售" + item.salesCount + "件");

                            if (!StringUtils.isEmpty(item.priceTip)) {
                                holder.rightPriceTip.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance()
                                        .displayImage(item.priceTip, holder.rightPriceTip);
                            } else {
                                holder.rightPriceTip.setVisibility(View.GONE);
                            }

                            if (!StringUtils.isEmpty(item.tagUrl)) {
                                holder.rightTag.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(item.tagUrl,
                                        holder.rightTag);
                            } else {
                                holder.rightTag.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Only reached when no exception was thrown above.
                    view = itemView;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
        return view;
    }

    /**
     * Builds a new vertical container that fills the list on every call, so ad rows never reuse
     * convertView. With a response, the manager creates and fills the view for its renderer and
     * clicks are forwarded to the response. Without a response the container stays empty.
     */
    private View createAdView(int position) {
        List<ListEntry> listEntries = getItem(position);
        final NativeResponse nativeResponse = listEntries.get(0).adItem.nativeResponse;

        final LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
        layout.setOrientation(LinearLayout.VERTICAL);
        if (null != nativeResponse) {
            final View adView = adRenderMgr.createView(nativeResponse, context, layout);
            adRenderMgr.renderView(nativeResponse, adView);
            // An impression is recorded at creation time. Because the view is rebuilt on each
            // bind, this runs every time the ad row is bound.
            nativeResponse.recordImpression(adView);
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeResponse.handleClick(adView);
                    Analytics.onEvent("click_youdao_google_advertise");
                }
            });
            layout.addView(adView);
        }
        return layout;
    }

    /**
     * Reads the entry list tagged on a row view and acts on its first entry. A missing or
     * mismatched tag is caught and printed, leaving listEntry null so that nothing opens.
     */
    public final void openItem(View convertView) {
        ListEntry listEntry = null;
        try {
            List<ListEntry> entries = (List<ListEntry>)(convertView.getTag(R.id.TAG_HUI_DEAL));
            listEntry = entries.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checks run in a fixed order and only the first match acts. Ads, dividers, rankings,
        // history lines, hot searches and goods pairs match no branch here. Most branches log a
        // click, upload stats with the current category key, then open a detail page.
        if (listEntry != null) {
            if (listEntry.isHuiItem()) { // 单品
                Analytics.onEventWithParam("click_abroad_item", "1", "deal");
                LogHelper.uploadStats(System.currentTimeMillis(),
                        MainActivity.categoryKeys[loader.getFilterIndex()],
                        listEntry.huiItem.features);
                // The arguments passed to openDetail differ by kind: HuiItem and HuiHuodong pass
                // false and "deal", while Shaidan passes true and "shared_article", each with its
                // id as a string.
                DealsApplication.openDetail(getContext(), false, "deal",
                        Long.toString(listEntry.huiItem.id));
            } else if (listEntry.isQingdan()) { // 清单
                Analytics.onEventWithParam("click_abroad_item", "1", "qingdan");
                LogHelper.uploadStats(System.currentTimeMillis(),
                        MainActivity.categoryKeys[loader.getFilterIndex()],
                        listEntry.qingdan.features);
                DealsApplication.openQingdanDetail(getContext(), Long.toString(listEntry.qingdan.id));
            } else if (listEntry.isShaidan()) { // 晒单
                Analytics.onEventWithParam("click_abroad_item", "1", "shaidan");
                LogHelper.uploadStats(System.currentTimeMillis(),
                        MainActivity.categoryKeys[loader.getFilterIndex()],
                        listEntry.shaidan.features);
                DealsApplication.openDetail(getContext(), true, "shared_article",
                        Long.toString(listEntry.shaidan.id));
            } else if (listEntry.isHuiHuodong()) { // 大图
                Analytics.onEventWithParam("click_abroad_item", "1", "datu_action");
                LogHelper.uploadStats(System.currentTimeMillis(),
                        MainActivity.categoryKeys[loader.getFilterIndex()],
                        listEntry.huiHuodong.features);
                DealsApplication.openDetail(getContext(), false, "deal",
                        Long.toString(listEntry.huiHuodong.id));
            } else if (listEntry.isHuiZixun()) { // 大图
                Analytics.onEventWithParam("click_abroad_item", "1", "datu_zixun");
                LogHelper.uploadStats(System.currentTimeMillis(),
                        MainActivity.categoryKeys[loader.getFilterIndex()],
                        listEntry.huiZixun.features);
                // Only the jsonUrl is passed on to open this item. Its id is not used.
                DealsApplication.openZixunDetail(getContext(), listEntry.huiZixun.jsonUrl);
            } else if (listEntry.isHuiBaicai()) { // 惠白菜
                // The HuiBaicai entry logs its own event and starts BargainActivity directly, with
                // no stats upload.
                Analytics.onEvent("INDEX_CLICK_BARGAIN");
                Intent intent = new Intent(getContext(), BargainActivity.class);
                getContext().startActivity(intent);
            } else if (listEntry.isBrandDay()) { // 惠品牌
                Analytics.onEventWithParam("click_abroad_item", "1", "brand_day");
                // A brand day opens its url as a page titled with the brand day title, with no
                // stats upload.
                DealsApplication.openUrlWithTitle(getContext(), listEntry.brandDay.url,
                        listEntry.brandDay.title);
            }
        }
    }

    /**
     * Builds or reuses a Qingdan row: a main image plus a horizontal strip with one image slot for
     * each entry in qingdan.images.
     */
    private View bindQingdanView(int position, View convertView, ViewGroup parent) {
        List<ListEntry> entries = getItem(position);
        List<ImageItems> items = entries.get(0).qingdan.images;

        View view = convertView;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(
                    R.layout.list_item_qingdan, parent, false);
            QingdanHolder holder = new QingdanHolder();
            if (view != null) {
                holder.topLine = view.findViewById(R.id.top_line);
                holder.image = (ImageView)view.findViewById(R.id.goodslist_imageview);
                holder.scrollView = (HorizontalScrollView)view.findViewById(R.id.custom_hsv);
                holder.tagImage = (ImageView)view.findViewById(R.id.goodslist_tag);
                holder.navContent = (LinearLayout)view.findViewById(R.id.rg_nav_content);
                // Any children the layout defines in the strip are cleared before the slots are
                // added.
                holder.navContent.removeAllViews();
                // Slots are first created on inflation. Later binds add or remove slots to match
                // the current row.
                if (null != items) {
                    for (int i = 0; i < items.size(); i++) {
                        RelativeLayout relativeLayout = (RelativeLayout)inflater.inflate(
                                R.layout.list_item_goodslist_item, null);
                        holder.navContent.addView(relativeLayout);
                    }
                }
                view.setTag(R.id.TAG_HOLDER, holder);
            }
        } else {
            convertView.getTag();
        }
        if (view != null) {
            // The entry list is tagged so that openItem can identify the row.
            view.setTag(R.id.TAG_HUI_DEAL, entries);
            QingdanHolder holder = (QingdanHolder)view.getTag(R.id.TAG_HOLDER);

            ImageLoader.getInstance().displayImage(entries.get(0).qingdan.imageUrl, holder.image);

            try {
                // The number of image slots is matched to the current row's image count before
                // the images are loaded.
                int size = items == null ? 0 : items.size();
                // Example: a recycled row with five slots bound to three images loses its last two
                // slots, and one with two slots gains one.
                while (holder.navContent.getChildCount() > size) {
                    holder.navContent.removeViewAt(holder.navContent.getChildCount() - 1);
                }
                while (holder.navContent.getChildCount() < size) {
                    holder.navContent.addView(LayoutInflater.from(getContext()).inflate(
                            R.layout.list_item_goodslist_item, null));
                }
                int count = holder.navContent.getChildCount();
                // When items is null the size is 0, every slot is removed and this loop does
                // nothing.
                for (int i = 0; i < count; i++) {
                    RelativeLayout view1 = (RelativeLayout)holder.navContent.getChildAt(i);
                    ImageView imageView = (ImageView)view1.findViewById(R.id.rg_nav_content_rb);
                    ImageLoader.getInstance().displayImage(items.get(i).getImage_url(), imageView);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The strip is scrolled back to its start, so a recycled row does not keep the
            // previous list's scroll offset.
            holder.scrollView.smoothScrollTo(0, 0);

            // The holder is also set as the default tag, but reads in this method use TAG_HOLDER.
            view.setTag(holder);

            // The tag image and top line are hidden on every bind.
            holder.tagImage.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.GONE);
        }

        return view;
    }

    private View bindBaicaiView(int position, View convertView, ViewGroup parent) {
        List<ListEntry> entries = getItem(position);

        View view = convertView;

        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.list_item_deal_baicai, parent, false);
            BaicaiHolder holder = new BaicaiHolder();
            if (view != null) {
                holder.title = (TextView)view.findViewById(R.id.bargain_list_title);
                holder.thumbs = new ImageView[5];
                holder.thumbs[0] = (ImageView)view.findViewById(R.id.bargain_list_thumb1);
                holder.thumbs[1] = (ImageView)view.findViewById(R.id.bargain_list_thumb2);
                holder.thumbs[2] = (ImageView)view.findViewById(R.id.bargain_list_thumb3);
                holder.thumbs[3] = (ImageView)view.findViewById(R.id.bargain_list_thumb4);
                view.setTag(R.id.TAG_HOLDER, holder);
            }
        }
        if (view != null) {
            view.setTag(R.id.TAG_HUI_DEAL, entries);
            BaicaiHolder holder = (BaicaiHolder)view.getTag(R.id.TAG_HOLDER);

            // The title and subtitle are each passed to StringUtils.colorText with their own color
            // resource. The two results are joined with a space and the whole is parsed by
            // Html.fromHtml.
            String titleText = StringUtils.colorText(
                    entries.get(0).huiBaicai.title,
                    R.color.text_item_title) + " "
                    + StringUtils.colorText(entries.get(0).huiBaicai.subTitle,
                            R.color.text_item_title_orange);

            holder.title.setText(Html.fromHtml(titleText));

            int i = 0;
            // At most four thumbnails load, because i runs from 0 to 3 and the loop then breaks.
            // Example: six urls fill thumbs 0 to 3, and two urls fill only thumbs 0 and 1.
            for (String picUrl : entries.get(0).huiBaicai.titles) {
                if (i <= 3) {
                    ImageLoader.getInstance().displayImage(picUrl, holder.thumbs[i++]);
                } else {
                    break;
                }
            }
        }

        return view;
    }

    /**
     * Cache for the rounded avatar options. It starts null and getDisplayOptions fills it.
     */
    private DisplayImageOptions displayOptions = null;

    // Rounded avatar options, built once on first use
    private DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            final DisplayImageOptions.Builder displayOptionsBuilder =
                    new DisplayImageOptions.Builder();
            // The corner radius is 15dp converted to pixels. Every avatar load after the first
            // reuses the cached object.
            displayOptionsBuilder.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(15.0F)));
            displayOptions = displayOptionsBuilder.build();
        }
        return displayOptions;
    }

    /**
     * Views of a Qingdan row, kept under TAG_HOLDER. navContent holds the image slots that
     * bindQingdanView resizes to match each row.
     */
    final class QingdanHolder {
        View topLine;
        ImageView image;
        LinearLayout navContent;
        HorizontalScrollView scrollView;
        ImageView tagImage;
    }

    /**
     * thumbs lines up with the order of huiBaicai.titles. Only the first four slots are looked up
     * and loaded.
     */
    final class BaicaiHolder {
        TextView title;
        ImageView[] thumbs;
    }

    /**
     * Kept as the default view tag for type 1 rows.
     */
    final class ShaidanHolder {
        TextView title;
        TextView subtitle;
        ImageView image;
        TextView userName;
        ImageView userPhoto;
        ImageView shareTag;
        View topLine;
    }

    /**
     * Kept as the default view tag for type 3 rows. The HuiHuodong and HuiZixun banners share it.
     */
    final class ActiveHolder {
        View topLine;
        TextView title;
        TextView subtitle;
        ImageView image;
    }

    /**
     * Kept as the default view tag for type 11 rows.
     */
    final class ZixunSmallHolder {
        RelativeLayout layout;
        ImageView cover;
        TextView title;
        TextView intro;
    }

    /**
     * Kept under TAG_HOLDER for type 8 rows. commentCount shows the item's summary.
     */
    final class AbroadDealHolder {
        TextView title;
        TextView subtitle;
        TextView merchant;
        TextView commentCount;
        ImageView icon;
        View divider;
    }

    /**
     * Kept under TAG_HOLDER for type 12 rows. more is the tappable view whose listener is replaced
     * on each bind.
     */
    final class DividerHolder {
        TextView title;
        ImageView icon;
        View more;
        View bottomLine;
    }

    /**
     * Holds only the keyword grid, kept under TAG_HOLDER for type 13 rows.
     */
    final class HotSearchHolder {
        GridView grid;
    }

    /**
     * Kept as the default view tag for type 9 rows. timeTag is shown only when timeDesc is
     * non-empty.
     */
    final class BrandDayHolder {
        TextView title;
        TextView subtitle;
        ImageView image;
        TextView timeDesc;
        View timeTag;
    }

    /**
     * Holder for the two-cell goods row, kept under TAG_HOLDER. The left fields bind entry 0 and
     * the right fields bind entry 1.
     */
    final class AllBuyHolder {

        ViewGroup leftContainer;
        ViewGroup rightContainer;

        ImageView leftTag;
        ImageView leftImage;
        TextView leftTitle;
        TextView leftPrice;
        TextView leftPriceRmb;
        TextView leftSellerName;
        ImageView leftPriceTip;
        TextView leftSellerCount;
        ImageView leftCoupon;

        ImageView rightTag;
        ImageView rightImage;
        TextView rightTitle;
        TextView rightPrice;
        TextView rightPriceRmb;
        TextView rightSellerName;
        ImageView rightPriceTip;
        TextView rightSellerCount;
        ImageView rightCoupon;
    }
}
