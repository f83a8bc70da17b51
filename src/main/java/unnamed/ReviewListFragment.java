/*
 * Pages the user reviews for one product whose spu comes from the fragment arguments. onCreateView
 * sets the title and reads spu, getDataUrl builds each page's URL from spu and requestCount,
 * ReviewLoader fetches the data, and onDataLoaded calls listView.a() when a page is short.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.lang.reflect.Type;
import java.util.List;
import android.support.v4.content.Loader;

/**
 * 用户评价列表
 */
public final class ReviewListFragment extends XListFragment {

	CustomActionBar actionBar;
	
	/**
	 * Read in onCreateView; getDataUrl uses it, so it stays null until the view is created.
	 */
	public String spu;

    @Override
    public final int getFragmentId() {
        return R.layout.list_xview_orders;
    }

    @Override
    public final int getListViewId() {
        return R.id.list_orders;
    }
    
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		actionBar = (CustomActionBar)rootView.findViewById(R.id.title);
		actionBar.setTitle("用户评价");
		spu = getArguments().getString("spu") ;
		Logger.error(spu);
		return rootView;
	}

    @Override
    public final ArrayAdapter createAdapter() {
        return new ReviewAdapter(getActivity());
    }

    @Override
    public final ArrayAdapter getAdapter() {
        return (ReviewAdapter) super.getAdapter();
    }

    @Override
    public final String getDataUrl() {
        // Pages are 1-based and filtered by spu; requestCount 0 gives page=1&spu=<spu>.
        return AppConstants.baseUrl + "/app/comment/comments.json?page=" + (requestCount + 1)+"&spu="+ spu;

    }

    @Override
    public final Type getDataType() {
        return null;
    }

    @Override
    public final DataLoader<List<Review>> onCreateLoader(int id, Bundle args) {
        return new ReviewLoader(getActivity(),args);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        onDataLoaded((DataLoader) loader, (List) data);
    }

    @Override
    public final void onDataLoaded(DataLoader loader, List data) {
        super.onDataLoaded(loader, data);
        
        // A page with fewer than 10 reviews triggers listView.a().
        if (data != null && data.size() < 10) {
            listView.a();
        }
    }

    @Override
    public final String getCacheKey() {
        return null;
    }

}
