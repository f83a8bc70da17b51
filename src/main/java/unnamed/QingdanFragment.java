package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ArrayAdapter;

import com.youdao.huihui.deals.activity.MainActivity;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 清单 tab: the feed of type Qingdan (the type the data-root screen asks top_pull for), parsed by
 * TipsRankListLoader and shown by AbroadFeedAdapter as qingdan rows.
 */
public class QingdanFragment extends PagedListFragment<List<ListEntry>> {

    @Override
    public ArrayAdapter<List<ListEntry>> createAdapter() {
        return new AbroadFeedAdapter(getActivity(), this);
    }

    @Override
    public String getDataUrl() {
        return AppConstants.baseUrl + "/app/abroad/top_pull?category=" + MainActivity.categoryKeys[filterIndex]
                + "&type=Qingdan";
    }

    @Override
    public String getPageUrl() {
        return AppConstants.baseUrl + "/app/abroad/bottom_pull?category=" + MainActivity.categoryKeys[filterIndex]
                + "&type=Qingdan&lastshowtime=" + cacheTime + "&page=" + (requestCount - 1);
    }

    @Override
    public void prepareNextPage() {
        // The last row that holds an item gives the showTime that bottom_pull continues from.
        for (int i = getAdapter().getCount() - 1; i >= 0; i--) {
            List<ListEntry> row = getAdapter().getItem(i);
            if (row.size() > 0 && row.get(row.size() - 1).getItem() != null) {
                cacheTime = row.get(row.size() - 1).getItem().showTime;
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
