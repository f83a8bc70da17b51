/*
 * Adapts an XListView to PullListController, passing listeners, the adapter, timestamps and the
 * empty view straight through. The loading-state methods read and write the view's short-named
 * fields and methods directly, so their effect depends on that library view. hasMore returns field
 * d, which showNoMoreData clears, so afterwards hasMore returns false.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import me.maxwin.view.XListView;

public final class XListViewController<T> extends PullListController<T> {

    XListView listView;

    public XListViewController(View root) {
        // The view found under the fragment's list id must be an XListView, or this cast throws.
        this.listView = (XListView) root;
    }

    @Override
    public final void setLoadMoreEnabled(boolean enabled) {
        listView.setPullLoadEnable(enabled);
    }

    @Override
    public final void setRefreshEnabled(boolean enabled) {
        listView.setPullRefreshEnable(enabled);
    }

    @Override
    public final void setRefreshListener(final RefreshListener listener) {
        // Null removes the listener; otherwise callback a goes to onRefresh and b to onLoadMore.
        if (listener == null) {
            listView.setXListViewListener(null);
        } else {
            XListView.a l = new XListView.a() {
                @Override
                public final void a() {
                    listener.onRefresh();
                }

                @Override
                public final void b() {
                    listener.onLoadMore();
                }
            };
            listView.setXListViewListener(l);
        }
    }

    @Override
    public final void setItemClickListener(final ItemClickListener listener) {
        if (listener == null) {
            listView.setOnItemClickListener(null);
        } else {
            // Wraps the listener so it receives the clicked view, position and id without the
            // parent.
            AdapterView.OnItemClickListener l = new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listener.onItemClick(view, position, id);
                }
            };
            listView.setOnItemClickListener(l);
        }
    }

    @Override
    public final void setEmptyView(View emptyView) {
        listView.setEmptyView(emptyView);
    }

    @Override
    public final void setAdapter(ArrayAdapter<T> adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public final void setRefreshTimestamp(long timestamp) {
        listView.setRefreshTimestamp(timestamp);
    }

    @Override
    public final boolean hasMore() {
        return listView.d;
    }

    @Override
    public final void stopRefresh() {
        listView.b();
    }

    @Override
    public final void resetLoadingState() {
        // Acts only while b is true and clears it first, so repeated calls run c() at most once
        // until b is set again.
        if (listView.b) {
            listView.b = false;
            listView.c();
        }
    }

    @Override
    public final void restorePullLoad() {
        // Re-applies pull-load enabling from the view's own e field.
        listView.setPullLoadEnable(listView.e);
    }

    @Override
    public final void stopLoadMore() {
        listView.a();
    }

    @Override
    public final void showNoMoreData() {
        // Sets hasMore to false, puts c into state 4 and removes its click listener.
        listView.d = false;
        listView.c.setState(4);
        listView.c.setOnClickListener(null);
    }

    @Override
    public final long getRefreshTime() {
        return listView.getRefreshTimestamp();
    }

    @Override
    public final void finishLoading() {
        listView.c();
    }

    @Override
    public final void resetHeader(int state) {
        listView.setHeaderState(state);
    }

    @Override
    public final void setSelection(int position) {
        listView.setSelection(position);
    }
}
