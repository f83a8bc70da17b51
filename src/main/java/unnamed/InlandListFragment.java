/*
 * Shows the inland feed: a banner header above a list of grouped entries. Each adapter row is a
 * List<ListEntry> that AbroadFeedAdapter draws and DefaultLoader fetches. A refresh stores the
 * time since the previous refresh in shared preferences and sends it as interval to top_pull. It
 * also starts a HeaderLoadTask, whose result comes back through onResult to fill the banners.
 * Load-more sets cacheTime via prepareNextPage, raises requestCount and loads bottom_pull through
 * loader id 1. In both URLs, isFiltered and filterIndex choose the category. After a load whose
 * mode is 0, the loader's tips text appears in a toast that fades in, stays for two seconds and
 * fades out.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.MainActivity;
import com.youdao.huihui.deals.data.AbroadHeader;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;
import android.support.v4.content.Loader;

/**
 * 国内精选视图
 */
public class InlandListFragment extends PagedListFragment<List<ListEntry>> implements NetworkTask.TaskCallback {

    private Context context;
    /**
     * startTime is the moment of the latest onRefresh2. elapsed is how many milliseconds lie
     * between that moment and the previous refresh, and both page URLs send it as interval.
     */
    private long startTime, elapsed;
    private BannerHolder bannerHolder;
    private LinearLayout bannerContainer;
    /**
     * Holds the latest header task; each onRefresh2 replaces it with a new one.
     */
    private AsyncTask<Void, Integer, AbroadHeader> headerTask;
    private TextView toastText;
    View toastLayout;
    /**
     * fadeIn and fadeOut are built once in onCreateView and chained: the end of fadeIn schedules
     * fadeOut.
     */
    private Animation fadeIn;
    Animation fadeOut;

    @Override
    public void onResult(Object headerInfo) {
        AbroadHeader header = (AbroadHeader) headerInfo;
        // A null header leaves the banners as they are.
        if (header != null) {
            Logger.error(header);
            bannerHolder.bindData(header.getTopBanners(), header.getBottomBanners());
        }
    }

    @Override
    public ArrayAdapter getAdapter() {
        return (AbroadFeedAdapter) super.getAdapter();
    }

    @Override
    public void onLoadFinished(Loader dataLoader, Object lists) {
        onDataLoaded((DataLoader) dataLoader, (List<List<ListEntry>>) lists);
    }

    @Override
    public ArrayAdapter<List<ListEntry>> createAdapter() {
        return new AbroadFeedAdapter(getActivity(), this);
    }

    @Override
    public int getListViewId() {
        return R.id.list_choice;
    }

    @Override
    public int getFragmentId() {
        return R.layout.list_xview_choice;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        context = getActivity().getApplicationContext();
        bannerContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.banner_new, null);
        bannerHolder = new BannerHolder(getActivity());
        // The banner header is added to listView before super.onActivityCreated runs, so listView
        // must already exist from onCreateView.
        listView.addHeaderView(bannerHolder.bindViews(bannerContainer));
        // This feed hides the banner's merchant row.
        bannerHolder.merchantView.setVisibility(View.GONE);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // toastText and toastLayout must be found before initToastAnimation, because its listeners
        // use toastLayout.
        toastText = (TextView) root.findViewById(R.id.haitao_toast_tv);
        toastLayout = root.findViewById(R.id.toast_layout);
        initToastAnimation();
        return root;
    }

    private void initToastAnimation() {
        // The fade-in lasts 500 ms and makes the toast visible when it starts. When it ends,
        // fadeOut is posted 2000 ms later, so the toast is fully shown for about 2 s and then
        // fades out over 1.5 s.
        fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(500);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                toastLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A Handler created with no arguments uses the looper of the current thread.
                // Animation callbacks run on the UI thread, so fadeOut also starts there.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        toastLayout.startAnimation(fadeOut);
                    }
                }, 2000);

            }
        });
        fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(1500);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the toast has fully faded it is set to GONE, so it no longer takes up
                // layout space.
                toastLayout.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onItemClick(View view, int position, long id) {
        ((AbroadFeedAdapter) getAdapter()).openItem(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AbroadFeedAdapter) getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void prepareNextPage() {
        int count = ((AbroadFeedAdapter) getAdapter()).getCount();
        if (count != 0) {
            // Same backward scan as in the other feed fragments, but it takes showTime, which
            // getPageUrl sends as lastshowtime.
            for (int i = count - 1; i >= 0; i--) {
                List<ListEntry> list = (List<ListEntry>) ((AbroadFeedAdapter) getAdapter()).getItem(i);
                ListEntry l = list.get(list.size() - 1);
                if (l.getItem() != null) {
                    cacheTime = list.get(list.size() - 1).getItem().showTime;
                    break;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        Analytics.onEventWithParam("load_update", "1", "inland_tab");
        super.onRefresh();
    }

    @Override
    public void onRefresh2() {
        startTime = System.currentTimeMillis();
        long lastRefreshTime = SharedPrefsHelper.getDefaultPreferences().getLong("KEY_START_APP_TIME_INLAND", 0);
        // For example, a stored value of 1000 and a current time of 61000 give interval=60000. On
        // the first refresh nothing is stored yet, so the default 0 is used and elapsed equals the
        // current epoch time.
        elapsed = startTime - lastRefreshTime;
        // The new start time is saved before the reload, so the next refresh measures from this
        // one.
        SharedPrefsHelper.getDefaultPreferences().edit().putLong("KEY_START_APP_TIME_INLAND", startTime).apply();
        super.onRefresh2();
        // The header task starts after the list reload and reports back to onResult, with this
        // fragment passed as the callback.
        headerTask = new HeaderLoadTask(this, "inland").execute();
    }

    @Override
    public void onLoadMore() {
        Analytics.onEventWithParam("load_more", "1", "inland_tab");
        prepareNextPage();
        // Nothing is requested when the list controller reports no more data.
        if (listController.hasMore()) {
            Context context = getActivity();
            if (AndroidUtils.isNetworkConnected(context)) {
                // requestCount is raised before the URL is built. getPageUrl sends requestCount - 1, which is the
                // value requestCount had before this call.
                requestCount++;
                LoaderManager manager = getLoaderManager();
                DataLoader<List<List<ListEntry>>> old = (DataLoader) manager.getLoader(1);
                // Loader id 1 is created on first use. Later calls restart it with a new bundle,
                // so it loads the new page URL.
                if (old == null) {
                    manager.initLoader(1, buildPageArgs(), this);
                } else {
                    manager.restartLoader(1, buildPageArgs(), this);
                }
            } else {
                // Without a network connection, the loading indicator is stopped and requestCount
                // stays as it was.
                listController.stopRefresh();
            }
        }
    }

    @Override
    public void onDataLoaded(DataLoader<List<List<ListEntry>>> loader, List<List<ListEntry>> list) {
        super.onDataLoaded(loader, list);
        // Only a non-null result from a loader in mode 0 shows the tips toast and may show the
        // no-more-data state.
        if (list != null && loader.mode == 0) {
            // Bind toast data
            DefaultLoader dataLoader = (DefaultLoader) loader;
            toastText.setText(dataLoader.tips);
            toastLayout.startAnimation(fadeIn);
            if (!getHasMore()) getListController().showNoMoreData();
        }
        // Any non-null result clears hasMore, and this happens after the getHasMore check above.
        if (list != null) hasMore = false;
    }

    @Override
    public DataLoader<List<List<ListEntry>>> onCreateLoader(int id, Bundle args) {
        return new DefaultLoader(getActivity(), args);
    }

    @Override
    public String getDataUrl() {
        // With a filter, filterIndex chooses the key in MainActivity.categoryKeys and must be a
        // valid index into it. Without a filter, category=all is sent.
        if (isFiltered) {
            int index = filterIndex;
            return AppConstants.baseUrl + "/app/inland/top_pull?category=" + MainActivity.categoryKeys[index] + "&interval=" + elapsed;
        } else {
            return AppConstants.baseUrl + "/app/inland/top_pull?category=all" + "&interval=" + elapsed;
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
    public void reloadIfExpired() {
        super.reloadIfExpired();
    }


    /**
     * Puts the current page URL under the data-url key used in the loader bundle.
     */
    private Bundle buildPageArgs() {
        Bundle bundle = new Bundle();
        bundle.putString("com.youdao.huihui.deals.bundle_data_url", getPageUrl());
        return bundle;
    }

    @Override
    public String getPageUrl() {
        // Chooses the category the same way as getDataUrl. For example, when onLoadMore has raised
        // requestCount to 2, the URL ends with page=1.
        return isFiltered ?
                AppConstants.baseUrl + "/app/inland/bottom_pull?category=" + MainActivity.categoryKeys[filterIndex] + "&lastshowtime=" + cacheTime
                        + "&interval=" + elapsed + "&page=" + (requestCount - 1) : AppConstants.baseUrl + "/app/inland/bottom_pull?category=all" + "&lastshowtime=" + cacheTime
                + "&interval=" + elapsed + "&page=" + (requestCount - 1);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Drop the child fragment manager so it is not reused after the fragment is detached
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            // Any reflection failure is only printed, so detaching still finishes.
            e.printStackTrace();
        }
    }
}
