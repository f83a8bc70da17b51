/*
 * Shows the rank list in its own layout titled "排行榜", loading /app/rank/list through
 * TipsRankListLoader into AbroadFeedAdapter, whose rows are lists of ListEntry. Before the next
 * page is requested, prepareNextPage stores the pubTime of the last row holding an item in
 * cacheTime. getPageUrl then sends that value as lastpubtime with page requestCount + 1. No cache
 * key or data type is supplied.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 排行榜: the rank list of RankListActivity, parsed by TipsRankListLoader and shown by
 * AbroadFeedAdapter, paging by the last publish time seen.
 */
public class RankListFragment extends PagedListFragment<List<ListEntry>> {

    @Override
    public ArrayAdapter<List<ListEntry>> createAdapter() {
        return new AbroadFeedAdapter(getActivity(), this);
    }

    @Override
    public int getListViewId() {
        // This list id and the layout below replace the base fragment's defaults, so the list is
        // found inside fragment_rank_list.
        return R.id.list_rank;
    }

    @Override
    public int getFragmentId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base inflates the layout first, and the title bar is then looked up in that root.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ((CustomActionBar) root.findViewById(R.id.title)).setTitle("排行榜");
        return root;
    }

    @Override
    public String getDataUrl() {
        return AppConstants.baseUrl + "/app/rank/list";
    }

    @Override
    public String getPageUrl() {
        // Example: with cacheTime 1500 and requestCount 2, the URL ends in
        // "?lastpubtime=1500&page=3".
        return getDataUrl() + "?lastpubtime=" + cacheTime + "&page=" + (requestCount + 1);
    }

    @Override
    public void prepareNextPage() {
        // The last row that holds an item gives the publish time the next page continues from.
        for (int i = getAdapter().getCount() - 1; i >= 0; i--) {
            List<ListEntry> row = getAdapter().getItem(i);
            // The scan runs from the end and stops at the first row whose last entry holds an
            // item. Empty rows, and rows ending without an item, are passed over. If no row
            // qualifies, cacheTime keeps its old value.
            if (row.size() > 0 && row.get(row.size() - 1).getItem() != null) {
                cacheTime = row.get(row.size() - 1).getItem().pubTime;
                break;
            }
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
    public Loader onCreateLoader(int id, Bundle args) {
        return new TipsRankListLoader(getActivity(), args);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        ((AbroadFeedAdapter) getAdapter()).openItem(view);
    }
}
