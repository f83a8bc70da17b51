/*
 * Shows a fixed list of low-price deals behind a titled action bar, loaded from a single URL with
 * pull-to-refresh turned off. Tapping a row opens that deal's purchase URL. Results are cached
 * under a fixed key and decoded with BARGAIN_LIST_TYPE.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.google.gson.reflect.TypeToken;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiBargain;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.lang.reflect.Type;
import java.util.List;

public final class BargainListFragment extends XListFragment<HuiBargain> {
    @Override
    public ArrayAdapter createAdapter() {
        return new BargainAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        CustomActionBar actionBar = (CustomActionBar) view.findViewById(R.id.guide_title);
        actionBar.setVisibility(View.VISIBLE);
        actionBar.setTitle("白菜价");
        Analytics.onEventWithParam("baicai","1","pv");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Refresh is turned off after super.onActivityCreated, which runs the base setup first.
        getListController().setRefreshEnabled(false);
    }

    @Override
    public String getDataUrl() {
        // One request of up to 100 items. No paging parameters are sent.
        return AppConstants.baseUrl + "/cabbage_list.json?count=100";
    }

    @Override
    public DataLoader<List<HuiBargain>> onCreateLoader(int id, Bundle args) {
        return new BargainListLoader(getActivity(), args);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        BargainAdapter bargainAdapter = (BargainAdapter) getAdapter();
        // Negative ids are ignored. Other ids are used directly as indexes into the adapter.
        if (id >= 0) {
            Analytics.onEvent("bargain_click_detail");
            HuiBargain bargain = bargainAdapter.getItem((int) id);
            String url = bargain.getPurchaseUrl();
            DealsApplication.openUrl(bargainAdapter.getContext(), url);
        }
    }

    @Override
    public String getCacheKey() {
        return "bargain_data";
    }

    @Override
    public Type getDataType() {
        return BARGAIN_LIST_TYPE;
    }

    /**
     * The anonymous TypeToken subclass captures the full generic type List<HuiBargain>, which a
     * plain class literal would lose, so Gson can decode the list items.
     */
    public static final Type BARGAIN_LIST_TYPE = new TypeToken<List<HuiBargain>>() {}.getType();
}
