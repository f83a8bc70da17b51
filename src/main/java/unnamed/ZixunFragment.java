package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ArrayAdapter;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import java.lang.reflect.Type;

/**
 * 资讯 tab: the news list, paged by the id of the last row shown.
 */
public class ZixunFragment extends PagedListFragment<ListEntry> {

    long lastShowId = 0L;

    @Override
    public ArrayAdapter<ListEntry> createAdapter() {
        return new DealAdapter2(getActivity());
    }

    @Override
    public String getDataUrl() {
        return UrlBuilder.zixunListUrl(1, 0);
    }

    @Override
    public String getPageUrl() {
        // requestCount is raised before this runs, so the first load-more asks for page 2.
        return UrlBuilder.zixunListUrl(requestCount + 1, lastShowId);
    }

    @Override
    public void prepareNextPage() {
        int count = getAdapter().getCount();
        if (count != 0) {
            lastShowId = getAdapter().getItem(count - 1).huiZixun.id;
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
        return new NewsListLoader(getActivity(), args);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        // DealAdapter2 keeps each row's entry under TAG_HUI_DEAL.
        ListEntry entry = (ListEntry) view.getTag(R.id.TAG_HUI_DEAL);
        if (entry != null) {
            DealsApplication.openZixunDetail(getActivity(), entry.huiZixun.jsonUrl);
        }
    }
}
