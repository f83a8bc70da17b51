/*
 * Declares the list operations DataListFragment relies on, so the fragment never touches a
 * concrete list view. Subclasses such as XListViewController turn the view's pull gestures into
 * RefreshListener.onRefresh and onLoadMore and its item clicks into ItemClickListener.onItemClick.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;

public abstract class PullListController<T> {

    public abstract void resetHeader(int state);

    public abstract void setRefreshTimestamp(long timestamp);

    public abstract void setEmptyView(View emptyView);

    public abstract void setAdapter(ArrayAdapter<T> adapter);

    public abstract void setRefreshListener(RefreshListener listener);

    public abstract void setItemClickListener(ItemClickListener listener);

    public abstract void setLoadMoreEnabled(boolean enabled);

    public abstract boolean hasMore();

    public abstract void stopRefresh();

    public abstract void setRefreshEnabled(boolean enabled);

    public abstract void setSelection(final int position);

    public abstract void resetLoadingState();

    public abstract void restorePullLoad();

    public abstract void stopLoadMore();

    public abstract void showNoMoreData();

    /**
     * DataListFragment.isCacheExpired compares this against the current time.
     */
    public abstract long getRefreshTime();

    public abstract void finishLoading();

    /**
     * onRefresh starts a full reload and onLoadMore asks for the next page.
     */
    public interface RefreshListener {

        void onRefresh();

        void onLoadMore();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, long id);
    }
}
