/*
 * Supplies the list_xview layout and xlistview id to the list fragment, keeps a typed XListView
 * reference and provides an XListViewController as the list controller.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.huihui.deals.R;

import me.maxwin.view.XListView;

public abstract class XListFragment<T> extends DataListFragment<T> {

    public XListView listView;

    @Override
    public int getFragmentId() {
        return R.layout.list_xview;
    }

    @Override
    public int getListViewId() {
        return R.id.xlistview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass has already built the controller from the same view by the time the field
        // is set here.
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        listView = (XListView) ret.findViewById(getListViewId());
        return ret;
    }

    @Override
    protected final PullListController<T> createListController(View root) {
        return new XListViewController<T>(root);
    }
}
