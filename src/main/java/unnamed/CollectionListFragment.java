/*
 * Lists HuiCollection2 items from a CollectionListLoader in a CollectionAdapter, and keeps a
 * header view owned by the activity moving in step with the list's scroll position. onCreateView
 * finds that header and a tab view by resource ids passed in the arguments, then installs a scroll
 * listener. The listener rebuilds an approximate pixel offset from recorded row heights and
 * scrolls the header by however much of each change falls below a threshold. onResume zeroes the
 * offset, scrolls the header back to the top and reloads. Loaded pages pass through onDataLoaded,
 * which stops paging on short pages and hands mode-0 results to the subclass's replaceData.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiCollection2;
import com.youdao.huihui.deals.widget.ScrollLinearLayout;

import java.lang.reflect.Type;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;
import android.support.v4.content.Loader;

/**
 * 收藏商品列表
 */
public abstract class CollectionListFragment extends XListFragment {

    /**
     * Found in the activity, not in this fragment's view, so the host activity must contain a
     * ScrollLinearLayout under the id given as ARG_HEADER_RES_ID.
     */
    private ScrollLinearLayout headerLayout;

    protected TextView reductionCountView;

    /**
     * The part of the header that stays visible once fully collapsed; its height is subtracted
     * from the header's height to get the collapse threshold.
     */
    private View tabView;
    
    private View emptyView2;

    @Override
    public final int getFragmentId() {
        return R.layout.list_xview_collection;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A blank row inflated from list_item_mine_blank is added as the list's first header, so
        // it occupies position 0 in the scroll bookkeeping below.
        View headerOffsetView = inflater.inflate(R.layout.list_item_mine_blank, listView, false);
        listView.addHeaderView(headerOffsetView);
        // Both ids come from the fragment arguments; if either key is missing, getInt returns 0
        // and the lookups below are made with id 0.
        headerLayout = (ScrollLinearLayout) getActivity().findViewById(getArguments().getInt("ARG_HEADER_RES_ID"));
        reductionCountView = (TextView) headerLayout.findViewById(R.id.mine_text_reduction_count);
        tabView = getActivity().findViewById(getArguments().getInt("ARG_TAB_RES_ID"));
        
        emptyView2 = rootView.findViewById(R.id.empty_list);
        ((TextView) emptyView2).setText(R.string.empty_reduction_list_hint);
        getListController().setEmptyView(emptyView2);
        Logger.error("CollectionInfoListFragment onCreateView() + 设置emptyView");
        listView.setOnScrollListener(new XListView.b() {
            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // lastY holds the offset from the previous callback, so it must be read before
                // scrollOffset is recomputed.
                int lastY = scrollOffset;
                // 根据已记录的各项高度累计列表的滚动距离
                View firstChild = view.getChildAt(0);
                if (firstChild != null) {
                    // The offset starts with how far the first visible row is scrolled past the
                    // top, then adds the stored height of every row above it. Heights are known
                    // only for positions that have been the first visible row; unrecorded
                    // positions add nothing.
                    scrollOffset = -firstChild.getTop();
                    itemHeights.put(firstVisibleItem, firstChild.getHeight());
                    for (int i = 0; i < firstVisibleItem; i++) {
                        if (itemHeights.get(Integer.valueOf(i)) != null) {
                            scrollOffset += itemHeights.get(Integer.valueOf(i));
                        }
                    }
                }

                if (scrollOffset != lastY) {
                    int currentY = scrollOffset;
                    // The header may collapse until only the tab remains, so the threshold is
                    // header height minus tab height. For example, 500 minus 100 gives 400.
                    int threshold = headerLayout.getHeight() - tabView.getHeight();
                    // Clamps the header back to the threshold if it has scrolled beyond it.
                    if (headerLayout.getScrollY() > threshold) {
                        headerLayout.scrollTo(0, threshold);
                    }
                    int delta = 0;
                    // Only the part of the movement below the threshold moves the header. With
                    // threshold 400: going from 350 to 380 gives 30; going from 380 to 450 gives
                    // 400-380=20; going from 450 to 390 gives 390-400=-10; going from 450 to 500
                    // gives 0.
                    if (currentY < threshold && lastY < threshold) {
                        delta = currentY - lastY;
                    } else if (currentY < threshold && lastY >= threshold) {
                        delta = currentY - threshold;
                    } else if (currentY >= threshold && lastY < threshold) {
                        delta = threshold - lastY;
                    }

                    // Skips any move that would leave the header's scrollY below 0.
                    if (delta != 0 && (headerLayout.getScrollY() + delta) >= 0) {
                        headerLayout.startScroll(0, delta, 400);
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offset is zeroed together with the header scroll so the two start in agreement.
        // itemHeights keeps the heights it recorded earlier.
        scrollOffset = 0;
        headerLayout.scrollToAbsolute(0, 0, 400);
        showLoading();
        onRefresh2();
    }

    private Map<Integer, Integer> itemHeights = new Hashtable<Integer, Integer>();

    private int scrollOffset = 0;

    @Override
    public final ArrayAdapter<HuiCollection2> createAdapter() {
        return new CollectionAdapter(getActivity());
    }

    @Override
    public final ArrayAdapter getAdapter() {
        return (CollectionAdapter) super.getAdapter();
    }

    @Override
    public DataLoader<List<HuiCollection2>> onCreateLoader(int id, Bundle args) {
        return new CollectionListLoader(getActivity(), args);
    }

    /**
     * Receives a page only when the loader's mode is 0; see onDataLoaded.
     */
    protected abstract void replaceData(List data);

    @Override
    public final void onItemClick(View v, int position, long id) {
        Analytics.onEvent("REDUCTION_LIST_CLICK_OPEN");
        ((CollectionAdapter) super.getAdapter()).openItem(position);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onDataLoaded((DataLoader) loader, (List) data);
    }

    @Override
    public final void onDataLoaded(DataLoader loader, List data) {
        super.onDataLoaded(loader, data);
        if (data != null) {
            // A page with fewer than 8 items ends paging.
            if (data.size() < 8) {
                getListController().showNoMoreData();
            }

            if (loader.mode == 0) {
                replaceData(data);
            }
        }
    }

    @Override
    public final boolean handleEmptyResult(DataLoader loader, List data) {
        // An empty, non-null result from a loader in mode 1 ends paging and returns true; any
        // other result returns false.
        if (loader.mode == 1 && data != null && data.isEmpty()) {
            listController.showNoMoreData();
            return true;
        }
        return false;
    }

    @Override
    public final String getCacheKey() {
        return null;
    }

    @Override
    public final Type getDataType() {
        return null;
    }
}
