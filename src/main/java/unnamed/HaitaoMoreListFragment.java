/*
 * Shows a further feed of grouped entries opened from HaitaoMoreActivity, whose jsonUrl and
 * contentName supply the request URL and the title. Each adapter row is a List<ListEntry>, drawn
 * and opened by AbroadFeedAdapter and loaded by TipsRankListLoader, with an isInHaitaoMoreFragment
 * flag added to the loader arguments. Paging uses state inherited from PagedListFragment: before
 * each load-more, prepareNextPage sets cacheTime from the last row that ends in an item, and
 * getPageUrl combines cacheTime with requestCount. Page views, refreshes and load-mores are
 * reported to Analytics.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.HaitaoMoreActivity;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.lang.reflect.Type;
import java.util.List;
import android.support.v4.content.Loader;

public class HaitaoMoreListFragment extends PagedListFragment<List<ListEntry>> {

    private Context context;
    private String title;
    private String url;
    private CustomActionBar titleBar;
    private HaitaoMoreActivity activity;

    @Override
    public ArrayAdapter getAdapter() {
        return (AbroadFeedAdapter) super.getAdapter();
    }

    @Override
    public void onLoadFinished(Loader dataLoader, Object lists) {
        // Goes straight to the base onDataLoaded; the override below only forwards to the same
        // method, so the result is the same either way.
        super.onDataLoaded((DataLoader) dataLoader, (List<List<ListEntry>>) lists);
    }

    @Override
    public ArrayAdapter<List<ListEntry>> createAdapter() {
        return new AbroadFeedAdapter(getActivity(), this);
    }

    @Override
    public int getListViewId() {
        return R.id.list_rank;
    }

    @Override
    public int getFragmentId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        titleBar = (CustomActionBar) root.findViewById(R.id.title);
        Analytics.onEventWithParam("haitao_more_list", "1", "pv");
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // url, title and the title bar text are all set before super.onActivityCreated is called.
        // titleBar is already assigned by then, because onCreateView runs earlier in the fragment
        // lifecycle.
        context = getActivity().getApplicationContext();
        activity = (HaitaoMoreActivity) getActivity();
        url = activity.jsonUrl;
        title = activity.contentName;
        // A URL containing huihui.cn is moved onto AppConstants.baseUrl, and only the text after
        // the first huihui.cn is kept. With split, if huihui.cn appears twice, only the text
        // between the first and the second occurrence is kept. A URL without it is used unchanged.
        if (url.contains("huihui.cn")) {
            String[] urlArray = url.split("huihui.cn");
            url = AppConstants.baseUrl + urlArray[1];
        }
        titleBar.setTitle(title);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public String getDataUrl() {
        return url;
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
    public void onRefresh() {
        super.onRefresh();
        Analytics.onEventWithParam("load_update", "1", "abroad_tab");
    }

    @Override
    public void onRefresh2() {
        super.onRefresh2();
    }

    @Override
    public void onDataLoaded(DataLoader<List<List<ListEntry>>> loader, List<List<ListEntry>> list) {
        super.onDataLoaded(loader, list);
    }

    @Override
    public void onLoadMore() {
        Analytics.onEventWithParam("load_more", "1", "abroad_tab");
        // cacheTime is updated from the current rows before super.onLoadMore runs.
        prepareNextPage();
        super.onLoadMore();
    }

    @Override
    public String getPageUrl() {
        // For example, cacheTime 123 and requestCount 2 give url?lastpubtime=123&page=3.
        return url + "?lastpubtime=" + cacheTime + "&page=" + (requestCount + 1);
    }

    @Override
    public void onResume() {
        // After the base resume, the rows are redrawn from the adapter's current data without a
        // new fetch.
        super.onResume();
        ((AbroadFeedAdapter) getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public DataLoader<List<List<ListEntry>>> onCreateLoader(int id, Bundle args) {
        // The loader flag is written into args directly, so args must be non-null when the loader
        // is created.
        args.putBoolean("isInHaitaoMoreFragment", true);
        return new TipsRankListLoader(getActivity(), args);
    }

    @Override
    public void prepareNextPage() {
        // With an empty adapter the scan is skipped, and cacheTime keeps whatever value it had.
        int count = ((AbroadFeedAdapter) getAdapter()).getCount();
        if (count != 0) {
            // Walks back from the last row to row 0. cacheTime keeps its old value when no row
            // has an item. Every row list must be non-empty.
            for (int i = count - 1; i >= 0; i--) {
                List<ListEntry> list = (List<ListEntry>) ((AbroadFeedAdapter) getAdapter()).getItem(i);
                ListEntry l = list.get(list.size() - 1);
                if (l.getItem() != null) {
                    // This pubTime becomes the lastpubtime parameter in getPageUrl.
                    cacheTime = list.get(list.size() - 1).getItem().pubTime;
                    break;
                }
            }
        }
    }

    /**
     * The clicked view, not the position or id, is what the adapter uses to pick the entry to
     * open.
     */
    @Override
    public void onItemClick(View view, int position, long id) {
        ((AbroadFeedAdapter) getAdapter()).openItem(view);
    }
}
