/*
 * Shows an overseas-deals feed as a paged list with three header views on top: a banner strip, a
 * merchant section and a horizontal rank list. onActivityCreated adds the headers and starts a
 * one-time launch-action request. Each onRefresh2 records the time since the last refresh and
 * starts three requests. The header task reports back through onResult; the merchant and rank
 * tasks report through their own callbacks, which fill the headers. onDataLoaded attaches a native
 * ad to flagged entries, or removes those entries if the ad fails, then plays a fading toast with
 * the loader's tips after a refresh. Both request URLs are built from the category filter,
 * interval and cacheTime.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.LoginActivity;
import com.youdao.huihui.deals.activity.MainActivity;
import com.youdao.huihui.deals.activity.ShoppingCartActivity;
import com.youdao.huihui.deals.data.AbroadHeader;
import com.youdao.huihui.deals.data.LaunchAction;
import com.youdao.huihui.deals.data.MyCookie;
import com.youdao.huihui.deals.data.RecMerchant;
import com.youdao.sdk.nativeads.GoogleNative;
import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.YouDaoNative;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.support.v4.content.Loader;

public final class AbroadFragment extends PagedListFragment implements NetworkTask.TaskCallback {
    PopupWindow actionPopup;
    View toastLayout;
    private TextView toastText;
    private LinearLayout bannerLayout;
    private LinearLayout merchantLayout;
    LinearLayout rankLayout;
    LaunchAction action;
    private BannerHolder topBannerHolder;
    private MerchantSection merchantHolder;
    ImageView actionImage;
    ImageButton actionCloseButton;
    RecyclerView rankRecycler;
    RecyclerView.Adapter rankAdapter;
    private AsyncTask<Void, Integer, AbroadHeader> headerTask;
    private RecMerchantTask hotBargainTask;
    private AsyncTask<Void, Integer, Topic> rankTask;
    private AsyncTask<Void, Void, LaunchAction> actionTask;
    /**
     * Both are in milliseconds. interval is the gap between this refresh and the previous one
     * stored in preferences, and it is sent as the interval query parameter.
     */
    private long startTime;
    private long interval;
    private Context context;
    /**
     * Fills the merchant header when the merchant request returns. A null result removes that
     * header from the list.
     */
    private NetworkTask.TaskCallback<RecMerchant> hotBargainCallback = new NetworkTask.TaskCallback() {
        @Override
        public void onResult(Object data) {
            final RecMerchant merchant = (RecMerchant) data;
            if (merchant != null) {
                MerchantSection section = merchantHolder;
                section.merchant = merchant;
                section.merchantLayout.setVisibility(View.VISIBLE);
                section.title1.setText(section.merchant.getHotDesc());
                section.title2.setText(section.merchant.getDmailDesc());
                BannerLink hotsLeftBanner = section.merchant.getHotsLeftBanner();
                ImageLoader.getInstance().displayImage(hotsLeftBanner.imageUrl, section.hotMerchantLeft);
                section.hotMerchantLeft.setOnClickListener(
                        new MerchantSection.BannerClickListener(section, hotsLeftBanner));
                section.hotAdapter = new BannerPagerAdapter(section.context, section, 0,
                        section.merchant.getHotsBanners());
                section.dmailAdapter = new BannerPagerAdapter(section.context, section, 1,
                        section.merchant.getDmailBanners());
                section.hotMerchantGrid.setAdapter(section.hotAdapter);
                section.otherMerchantGrid.setAdapter(section.dmailAdapter);
                section.hotMerchantGrid.setOnItemClickListener(new MerchantSection.HotMerchantClickListener(section));
                section.otherMerchantGrid.setOnItemClickListener(new MerchantSection.DmailMerchantClickListener(section));
                section.more1.setOnClickListener(new MerchantSection.HotMoreClickListener(section));
                section.more2.setOnClickListener(new MerchantSection.DmailMoreClickListener(section));
                // Item and grid sizes are derived from the screen width
                section.hotBannerWidth = (AndroidUtils.getScreenWidth(section.context) - DensityUtil.dpToPx(3.0f)) / 4;
                // Worked example, assuming a 1080px screen and dpToPx(3) giving 9: width
                // (1080-9)/4 = 267 with integer division, height 267*15/16 = 250, and the hot grid
                // is then 2*250 plus the 1dp gap.
                section.hotBannerHeight = section.hotBannerWidth * 15 / 16;
                int hotsGridHeight = section.hotBannerHeight * 2 + DensityUtil.dpToPx(1.0f);
                // The second grid uses a wider margin and a 9:16 height ratio, so its items come
                // out flatter than the hot ones.
                section.dmailBannerWidth = (AndroidUtils.getScreenWidth(section.context) - DensityUtil.dpToPx(6.0f)) / 4;
                section.dmailBannerHeight = section.dmailBannerWidth * 9 / 16;
                int dmailGridHeight = section.dmailBannerHeight * 2 + DensityUtil.dpToPx(4.0f);
                // The left hot banner is one column wide and exactly as tall as the two-row grid
                // beside it, so the two line up.
                section.hotMerchantLeft.getLayoutParams().width = section.hotBannerWidth;
                section.hotMerchantLeft.getLayoutParams().height = hotsGridHeight;
                section.hotMerchantGrid.getLayoutParams().height = hotsGridHeight;
                section.otherMerchantGrid.getLayoutParams().height = dmailGridHeight;
            } else {
                listView.removeHeaderView(merchantHolder.bindViews(merchantLayout));//隐藏找好货
            }
        }
    };
    /**
     * Shows a full-screen promotion popup. It appears only when the action exists, is visible, the
     * fragment is attached, and its id differs from the one last stored.
     */
    private NetworkTask.TaskCallback<LaunchAction> actionCallback = new NetworkTask.TaskCallback() {
        @Override
        public void onResult(Object data) {
            final LaunchAction action = (LaunchAction) data;
            if (action == null || !action.isVisible() || getActivity() == null) {
                return;
            }
            // Kept in the field so the click handler can read the URL when the user taps later.
            AbroadFragment.this.action = action;
            SharedPreferences prefs = SharedPrefsHelper.getDefaultPreferences();
            //activityId默认为0
            int activityId = prefs.getInt("PREF_ACTION_ID", 0);
            Logger.error("@@@", activityId);
            if (action.getId() != activityId) {
                // The id is saved before inflating the view. The same action is therefore never
                // offered twice, even if the popup cannot be built. An action whose id equals the
                // default 0 is never shown.
                prefs.edit().putInt("PREF_ACTION_ID", action.getId()).apply();
                View contentView = getActivity().getLayoutInflater().inflate(R.layout.popup_action_view, null);
                if (contentView != null) {
                    // The popup fills the window, so top padding equal to the status bar height
                    // keeps the content below the status bar.
                    contentView.setPadding(0, AndroidUtils.getStatusBarHeight(), 0, 0);
                    actionPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    actionImage = (ImageView) contentView.findViewById(R.id.action_img);
                    ImageLoader.getInstance().displayImage(action.getImageUrl(), actionImage);
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If login is not needed or the user is logged in, the page opens.
                            // Otherwise the login screen starts and the popup stays open.
                            if (!action.isNeedLogin() || DealsApplication.getConfigManager().loggedIn) {
                                actionPopup.dismiss();
                                String cookieString = "";
                                MyCookie cookie = DealsApplication.getConfigManager().cookie;
                                if (cookie != null) {
                                    // Builds a Cookie value from session cookies only. Each stored
                                    // string is cut at the first ';' and only the name=value part
                                    // is kept. For example, "sid=abc; Path=/" adds "sid=abc; "
                                    // when isSessionCookie accepts "sid=abc". With no cookie or no
                                    // array, the value stays empty.
                                    LinkedList<String> cookieArray = cookie.getCookieArray();
                                    StringBuilder sb = new StringBuilder();
                                    if (cookieArray != null) {
                                        for (String s : cookie.getCookieArray()) {
                                            String[] strings = s.split(";");
                                            if (strings.length > 0 && LoginManager.isSessionCookie(strings[0])) {
                                                sb.append(strings[0]).append("; ");
                                            }
                                        }
                                        cookieString = sb.toString();
                                    }
                                }
                                // CookieSyncManager.getInstance throws unless createInstance has
                                // been called first, so this call must come before the sync below.
                                CookieSyncManager.createInstance(getActivity());
                                CookieManager cookieManager = CookieManager.getInstance();
                                cookieManager.setAcceptCookie(true);
                                // The session cookies are put on the action URL before the page
                                // opens, so the page receives them.
                                cookieManager.setCookie(AbroadFragment.this.action.getUrl(), cookieString);
                                CookieSyncManager.getInstance().sync();
                                DealsApplication.openUrl(getActivity(), AbroadFragment.this.action.getUrl());
                            } else {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }

                        }
                    });
                    actionCloseButton = (ImageButton) contentView.findViewById(R.id.action_close_btn);
                    actionCloseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing also writes PREF_FIRST_VISIT_MAIN_PAGE as false.
                            actionPopup.dismiss();
                            SharedPrefsHelper.getDefaultPreferences().edit()
                                    .putBoolean("PREF_FIRST_VISIT_MAIN_PAGE", false)
                                    .apply();
                        }
                    });
                    AndroidUtils.styleTransparentPopup(actionPopup);
                    actionPopup.showAtLocation(getActivity().getWindow().getDecorView(),
                            Gravity.CENTER, 0, 0);
                }
            }
        }
    };
    View moreDivider;
    /**
     * Fills the rank header when the topic request returns. It hides the plain title row, shows a
     * divider with the topic title, and makes the divider open the topic URL. A null result leaves
     * the header unchanged.
     */
    private NetworkTask.TaskCallback<Topic> rankCallback = new NetworkTask.TaskCallback() {
        @Override
        public void onResult(Object data) {
            final Topic topic = (Topic) data;
            if (topic != null) {
                rankAdapter = new RankAdapter(getActivity(), topic.topics, topic.url, topic.title);
                rankRecycler.setAdapter(rankAdapter);
                TextView moreText = (TextView) rankLayout.findViewById(R.id.divider_title);
                moreText.setText(topic.title);
                View titleLayout = rankLayout.findViewById(R.id.rank_title_layout);
                View dividerLayout = rankLayout.findViewById(R.id.divider_layout);
                titleLayout.setVisibility(View.GONE);
                dividerLayout.setVisibility(View.VISIBLE);
                moreDivider.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DealsApplication.openUrlWithTitle(getActivity(), topic.url, topic.title);
                    }
                });
            }
        }
    };
    private Animation fadeInAnimation;
    Animation fadeOutAnimation;
    private final int viewTypeHeader = 0;
    private final int viewTypeItem = 1;

    public AbroadFragment() {
    }

    /**
     * Removal goes through the iterator, which avoids a ConcurrentModificationException while
     * walking the list. A group left empty is dropped from the results and from the adapter, which
     * may already show it, and the adapter is told.
     */
    private void removeAdItems(final List<List<ListEntry>> results) {
        for (Iterator<List<ListEntry>> groups = results.iterator(); groups.hasNext(); ) {
            List<ListEntry> list = groups.next();
            Iterator<ListEntry> iterator = list.iterator();
            while (iterator.hasNext()) {
                // Strips every entry flagged as an ad from each group.
                if (iterator.next().isAdItem()) {
                    iterator.remove();
                }
            }
            if (list.isEmpty()) {
                groups.remove();
                getAdapter().remove(list);
            }
        }
        // Called once after all groups are processed, even if nothing was removed.
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns true at the first ad entry found. Any exception thrown while walking the lists makes
     * it return false.
     */
    private static boolean containsAdItem(final List<List<ListEntry>> results) {
        try {
            for (List<ListEntry> list : results) {
                for (ListEntry entry : list) {
                    if (entry.isAdItem()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public int getFragmentId() {
        return R.layout.list_xview_abroad;
    }

    @Override
    public int getListViewId() {
        return R.id.list_abroad;
    }

    /**
     * Callback for HeaderLoadTask, which gets this fragment in onRefresh2. It passes the top and
     * bottom banner lists to the banner holder and ignores a null header.
     */
    @Override
    public void onResult(Object data) {
        AbroadHeader header = (AbroadHeader) data;
        if (header != null) {
            Logger.error(header);
            topBannerHolder.bindData(header.getTopBanners(), header.getBottomBanners());
        }
    }

    @Override
    public ArrayAdapter getAdapter() {
        AbroadFeedAdapter adapter = (AbroadFeedAdapter) super.getAdapter();
        return adapter;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Sends every finished load through onDataLoaded, so the ad handling and toast there run
        // for both refresh and paging.
        onDataLoaded((DataLoader) loader, (List<List<ListEntry>>) data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toast views come from the root inflated by the superclass. This method reads them
        // and does not inflate its own.
        final View root = super.onCreateView(inflater, container, savedInstanceState);
        toastText = (TextView) root.findViewById(R.id.haitao_toast_tv);
        toastLayout = root.findViewById(R.id.toast_layout);
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Duration of the animation in milliseconds
        fadeInAnimation.setDuration(500);
        fadeInAnimation.setInterpolator(new AccelerateInterpolator());
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                toastLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once fully shown, the toast stays 2000 ms and then fades out over 1500 ms.
                // Counting the 500 ms fade-in, it is visible for about four seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // fadeOutAnimation is assigned further down in this method. It is set
                        // before any fade-in can end and this runnable can run.
                        toastLayout.startAnimation(fadeOutAnimation);
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(1500);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the view at the end keeps the transparent toast from taking touches or
                // space.
                toastLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The application context is used only to inflate the three header layouts.
        context = getActivity().getApplicationContext();

        //增加banner
        bannerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.banner_new, null);
        topBannerHolder = new BannerHolder(getActivity());
        // Headers are added in this order, so the list shows banner, then merchant section, then
        // rank list.
        listView.addHeaderView(topBannerHolder.bindViews(bannerLayout));

        merchantLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.abroad_merchant_layout, null);
        merchantHolder = new MerchantSection(getActivity());
        listView.addHeaderView(merchantHolder.bindViews(merchantLayout));
        listView.setBackgroundColor(Color.parseColor("#efefef"));

        rankLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fragment_layout_abroad_rank, null);
        rankRecycler = (RecyclerView) rankLayout.findViewById(R.id.rank_recycler_view);
        rankRecycler.setHasFixedSize(true);
        moreDivider = rankLayout.findViewById(R.id.divider_more);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The rank list scrolls sideways inside a header of the vertical list.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 横向(默认纵向）
        rankRecycler.setLayoutManager(layoutManager);
        listView.addHeaderView(rankLayout);

        //获取启动页广告
        actionTask = new LaunchActionTask(actionCallback).execute();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK leads on to the shopping cart.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 0)) {
            Intent intent = new Intent(context, ShoppingCartActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public ArrayAdapter<List<ListEntry>> createAdapter() {
        return new AbroadFeedAdapter(getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AbroadFeedAdapter) getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void prepareNextPage() {
        AbroadFeedAdapter adapter = (AbroadFeedAdapter) getAdapter();
        int size = adapter.getCount();
        // With an empty adapter, cacheTime keeps its old value.
        if (size == 0) {
            return;
        }
        // Scans from the newest page back to index 0. cacheTime takes the showTime of the last
        // entry on the first page, counting back, whose last entry has an item. With 3 pages it
        // checks page 2, then page 1, then page 0. If none qualifies, cacheTime keeps its previous
        // value.
        for (int i = size - 1; i >= 0; i--) {
            List<ListEntry> list = (List<ListEntry>) adapter.getItem(i);
            if (list.size() > 0 && list.get(list.size() - 1).getItem() != null) {
                cacheTime = list.get(list.size() - 1).getItem().showTime;
                break;
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        ((AbroadFeedAdapter) getAdapter()).openItem(view);
    }

    @Override
    public DataLoader<List<List<ListEntry>>> onCreateLoader(int id, Bundle bundle) {
        return new TipsRankListLoader(getActivity(), bundle);
    }

    @Override
    public String getDataUrl() {
        String url;
        final String abroadRequestType = SharedPrefsHelper.getDefaultPreferences().
                getString("pref_type_abroad_request", "");
        if (abroadRequestType.equals("")) {
            if (isFiltered) {
                url = AppConstants.baseUrl + "/app/abroad/top_pull?category=" + MainActivity.categoryKeys[filterIndex] + "&interval=" + interval;
            } else {
                url = AppConstants.baseUrl + "/app/abroad/top_pull?category=all&interval=" + interval;
            }
        } else {
            url = AppConstants.baseUrl + "/app/abroad/top_pull?&category=all&type=" + abroadRequestType;
        }
        return url;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        Analytics.onEventWithParam("load_update", "1", "abroad_tab");
    }

    @Override
    public void onLoadMore() {
        Analytics.onEventWithParam("load_more", "1", "abroad_tab");
        // prepareNextPage updates cacheTime before super.onLoadMore, so the next page URL carries
        // the newest showTime.
        prepareNextPage();
        super.onLoadMore();
    }

    @Override
    public String getPageUrl() {
        if (isFiltered) {
            return AppConstants.baseUrl + "/app/abroad/bottom_pull?category=" + MainActivity.categoryKeys[filterIndex] + "&lastshowtime=" + cacheTime + "&interval=" + interval + "&page=" + (requestCount - 1);
        } else {
            return AppConstants.baseUrl + "/app/abroad/bottom_pull?category=all&lastshowtime=" + cacheTime + "&interval=" + interval + "&page=" + (requestCount - 1);
        }
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public Type getDataType() {
        return null;
    }

    @Override
    public void onRefresh2() {
        startTime = System.currentTimeMillis();
        SharedPreferences prefs = SharedPrefsHelper.getDefaultPreferences();
        long lastStartTime = prefs.getLong("KEY_START_APP_TIME_ABROAD", 0);
        interval = startTime - lastStartTime;
        prefs.edit().putLong("KEY_START_APP_TIME_ABROAD", startTime).apply();
        // interval is updated before super.onRefresh2. Any data URL built during that call
        // therefore carries the new value.
        super.onRefresh2();
        // Each refresh starts fresh header, merchant and rank requests, which report back through
        // onResult, hotBargainCallback and rankCallback.
        headerTask = new HeaderLoadTask(this, "abroad").execute();
        hotBargainTask = new RecMerchantTask(hotBargainCallback);
        hotBargainTask.execute();
        rankTask = new TopTopicTask(rankCallback).execute();
    }

    @Override
    public void loadFromCache() {
        super.loadFromCache();
    }

    @Override
    public void onPause() {
        // Only headerTask is cancelled here. The merchant, rank and action tasks may still deliver
        // results after the pause.
        AndroidUtils.cancelTask(headerTask);
        super.onPause();
    }

    @Override
    public void onDataLoaded(DataLoader loader, List data) {
        //广告解析
        final List<List<ListEntry>> results = data;
        if (containsAdItem(results)) {
            GoogleNative.AD_UNIT_ID = "YOUR_AD_UNIT_ID";
            NativeAdCache.getCache(context).load(null, new YouDaoNative.YouDaoNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded(NativeResponse nativeResponse) {
                    Logger.error("@@@", "插入广告");
                    Logger.error("@@@","ad:" + nativeResponse.getTitle());
                    Logger.error("@@@","ad:" + nativeResponse.getMainImageUrl());
                    try {
                        for (List<ListEntry> list : results) {
                            for (int position = 0; position < list.size(); position++) {
                                if (list.get(position).isAdItem()) {
                                    // The same ad response is attached to every ad entry in this
                                    // batch.
                                    list.get(position).adItem.nativeResponse = nativeResponse;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        removeAdItems(results);
                    }
                }
                @Override
                public void onNativeAdFailed(NativeErrorCode nativeErrorCode) {
                    removeAdItems(results);
                    Logger.error("onNativeFail()", nativeErrorCode);
                }
            }, context);
        }
        super.onDataLoaded(loader, data);
        //如果需要refresh要执行toast显示更新提示
        if (data != null && loader.mode == 0) {
            toastText.setText(((TipsRankListLoader) loader).tips);
            toastLayout.startAnimation(fadeInAnimation);
            if (!getHasMore()) {
                getListController().showNoMoreData();
            }
        }
        if (data != null) {
            // hasMore is set to false after every non-null result, whatever the mode.
            hasMore = false;
        }
    }
}
