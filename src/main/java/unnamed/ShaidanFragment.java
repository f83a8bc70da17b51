/*
 * Supplies the PagedListFragment hooks for the shaidan list. The first load asks for page 1 with
 * time 0. prepareNextPage stores the last row's pubTime in cacheTime, and getPageUrl sends that
 * time with the next page number. ShaidanAdapter draws the rows, ShaidanListLoader loads them, and
 * a tap opens the entry's detail; no cache key or data type is given.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ArrayAdapter;

import com.youdao.huihui.deals.DealsApplication;

import java.lang.reflect.Type;

/**
 * 晒物 tab: the shaidan list, paged by the publish time of the last row.
 */
public class ShaidanFragment extends PagedListFragment<Shaidan> {

    @Override
    public ArrayAdapter<Shaidan> createAdapter() {
        return new ShaidanAdapter(getActivity());
    }

    @Override
    public String getDataUrl() {
        return UrlBuilder.shaidanListUrl(1, 0);
    }

    @Override
    public String getPageUrl() {
        // requestCount is raised before this runs, so the first load-more asks for page 2.
        return UrlBuilder.shaidanListUrl(requestCount + 1, cacheTime);
    }

    @Override
    public void prepareNextPage() {
        int count = getAdapter().getCount();
        // With an empty adapter, cacheTime keeps its earlier value, so the next page URL reuses
        // it.
        if (count != 0) {
            cacheTime = getAdapter().getItem(count - 1).pubTime;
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
        return new ShaidanListLoader(getActivity(), args);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        // position counts the list's header views, so they are subtracted; with one header,
        // position 1 is row 0, and a tap on a header or footer falls outside 0..count-1 and is
        // ignored.
        int index = position - listView.getHeaderViewsCount();
        if (index >= 0 && index < getAdapter().getCount()) {
            Shaidan item = getAdapter().getItem(index);
            DealsApplication.openDetail(getActivity(), true, "shared_article", Long.toString(item.id));
        }
    }
}
