/*
 * Shows a pull-to-refresh list whose items are fetched by a loader from the URL subclasses supply,
 * with a locally cached copy shown first. onCreateView builds the PullListController and wires
 * this fragment as its refresh and click listener. onActivityCreated attaches the adapter and
 * starts a background cache read, and showCachedData then always calls onRefresh2 for a network
 * reload. Loader 0 reloads the whole list and loader 1 fetches more. onDataLoaded replaces or
 * appends items depending on the loader's mode, and each non-empty full reload is written back to
 * the cache.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.youdao.huihui.deals.R;

import java.lang.reflect.Type;
import java.util.List;
import android.support.v4.content.Loader;

public abstract class DataListFragment<T> extends BaseFragment implements
        LoaderManager.LoaderCallbacks, PullListController.RefreshListener, PullListController.ItemClickListener {

    /**
     * Assigned in initViews, which runs inside onCreateView, so it exists before onDataLoaded or
     * replaceData change its visibility.
     */
    public View emptyView;
    /**
     * Maps Java fields to underscore keys, so a field itemPrice is read from "item_price";
     * readCache uses it to parse the cached list into getDataType().
     */
    protected final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    @Override
    public void onLoadFinished(Loader loader, Object date) {
        // The cast assumes every loader started with this fragment as callback is a DataLoader
        // producing a List<T>.
        onDataLoaded((DataLoader) loader, (List<T>) date);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The controller must exist before initViews, which hands the empty view to it; the view
        // found here must be the type createListController expects.
        listController = createListController(root.findViewById(getListViewId()));
        listController.setLoadMoreEnabled(true);
        listController.setRefreshEnabled(true);
        listController.setRefreshListener(this);
        listController.setItemClickListener(this);
        initViews(root);
        return root;
    }

    /**
     * Incremented on each load-more request and reset to 0 by every full reload, so a refresh
     * followed by two load-mores leaves 2.
     */
    public int requestCount = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, after onCreateView has built listController, and
        // loadFromCache then starts the cache-then-network sequence.
        adapter = createAdapter();
        final PullListController listController = getListController();
        listController.setAdapter(adapter);
        loadFromCache();
    }

    public final PullListController getListController() {
        return listController;
    }

    public ArrayAdapter<T> getAdapter() {
        return adapter;
    }

    public PullListController<T> listController;

    protected abstract PullListController<T> createListController(View root);

    public ArrayAdapter<T> adapter;

    public abstract ArrayAdapter<T> createAdapter();

    public abstract String getDataUrl();

    public abstract String getCacheKey();

    public abstract Type getDataType();


    public abstract int getListViewId();

    @Override
    public void onItemClick(View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        onRefresh2();
    }

    @Override
    public void onLoadMore() {
        // With no network only the refresh indicator is stopped, with no message, unlike
        // onRefresh2.
        if (listController.hasMore()) {
            if (AndroidUtils.isNetworkConnected(getActivity())) {
                requestCount++;
                LoaderManager lm = getLoaderManager();
                // loader 1 appends the next page
                DataLoader loader = (DataLoader) lm.getLoader(1);
                // initLoader on an existing id would reuse the old loader and its old arguments,
                // so restartLoader is needed to fetch again.
                if (loader == null) {
                    lm.initLoader(1, buildArgs(), this);
                } else {
                    lm.restartLoader(1, buildArgs(), this);
                }
            } else {
                listController.stopRefresh();
            }
        }
    }

    @Override
    public void onRefresh2() {
        // Guards against calls from the cache task or the empty-view click after the fragment is
        // detached, since the loader manager and resources need an attached fragment.
        if (isAdded()) {
            requestCount = 0;
            if (AndroidUtils.isNetworkConnected(getActivity())) {
                LoaderManager lm = getLoaderManager();
                // loader 0 reloads the whole list
                DataLoader loader = (DataLoader) lm.getLoader(0);
                if (loader == null) {
                    lm.initLoader(0, buildArgs(), this);
                } else {
                    lm.restartLoader(0, buildArgs(), this);
                }
            } else {
                ToastUtils.showMessage(getResources().getString(R.string.network_error_hint));
            }
        }
    }

    private Bundle buildArgs() {
        // The loader reads the URL under this key; PagedListFragment builds its own Bundle with
        // the same key.
        Bundle args = new Bundle();
        args.putString("com.youdao.huihui.deals.bundle_data_url", getDataUrl());
        return args;
    }

    /**
     * Every indicator is reset and the loading, error and empty views are hidden before the result
     * is checked, so they are cleared on empty or null results too.
     */
    public void onDataLoaded(DataLoader<List<T>> loader, List<T> data) {
        listController.finishLoading();
        listController.resetHeader(0);
        listController.restorePullLoad();
        listController.resetLoadingState();
        listController.stopRefresh();
        hideErrorPage();
        hideLoading();
        emptyView.setVisibility(View.GONE);
        // Only a non-null mode-0 result stamps the refresh time; showCachedData later restores the
        // saved value into the header.
        if (data != null && loader.mode == 0) {
            listController.setRefreshTimestamp(System.currentTimeMillis());
            SharedPrefsHelper.putLong(getCacheKey(), "last_refresh_time", System.currentTimeMillis());
        }
        // An empty append stops load-more and ends here; a null append reaches appendToAdapter and
        // adds nothing.
        if (handleEmptyResult(loader, data)) return;

        if (loader.mode == 0) {
            replaceData(data);
        } else {
            appendToAdapter(data);
        }
    }

    /**
     * Returns true only for a non-null, empty list from a mode-1 loader; a null or mode-0 result
     * falls through to the normal handling.
     */
    public boolean handleEmptyResult(DataLoader<List<T>> loader, List<T> data) {
        if (loader.mode == 1 && data != null && data.isEmpty()) {
            listController.stopLoadMore();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onLoaderReset(Loader dataLoader) {
        // Drops all shown items when the loader's data is reset.
        adapter.clear();
    }

    /**
     * A null or empty list shows the empty view without clearing the adapter; otherwise the items
     * are replaced and the list is saved off the main thread as data_list for the next readCache.
     */
    private void replaceData(final List<T> data) {
        if (data == null || data.size() == 0) {
            Logger.error("dev", "setData: no data!");
            emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.clear();
            appendToAdapter(data);
            if (data != null) {
                new AsyncTask() {

                    @Override
                    protected Object doInBackground(Object[] params) {
                        SharedPrefsHelper.putJson(getCacheKey(), "data_list", data);
                        return null;
                    }
                }.execute();
            }
        }
    }

    /**
     * Adds in list order to whatever the adapter already holds; a null list is ignored.
     */
    private void appendToAdapter(List<T> data) {
        if (data != null) {
            for (T jewelry : data) {
                adapter.add(jewelry);
            }
        }
    }

    /**
     * Set by loadFromCache and used only for the timing log in showCachedData.
     */
    long loadStartTime;

    public void loadFromCache() {
        loadStartTime = System.currentTimeMillis();
        // The loading view stays up until showCachedData or onDataLoaded hides it.
        showLoading();
        new CacheLoadTask().execute();
    }

    public void showCachedData(List<T> data) {
        replaceData(data);
        // When the cache could not be read, the loading view stays until the network load
        // finishes.
        if (data != null) {
            listController.resetLoadingState();
            listController.stopRefresh();
            listController.setRefreshTimestamp(SharedPrefsHelper.getLong(getCacheKey(), "last_refresh_time", 0L));
            hideErrorPage();
            hideLoading();
        }
        Logger.error("dev", "load from cache cost: " + (System.currentTimeMillis() - loadStartTime));

        // Always followed by a network reload, so cached items are shown first and then replaced.
        onRefresh2();
    }

    /**
     * Non-static so the background read and the main-thread delivery can call the fragment's
     * methods.
     */
    final class CacheLoadTask extends AsyncTask<Void, Void, List<T>> {

        @Override
        protected List<T> doInBackground(Void[] params) {
            return readCache();
        }

        @Override
        protected void onPostExecute(List<T> items) {
            showCachedData(items);
        }

        private List<T> readCache() {
            List<T> cacheData;
            // Any failure while reading or parsing yields null, which showCachedData treats as no
            // cache.
            try {
                String cacheStr = SharedPrefsHelper.getString(getCacheKey(), "data_list", "");
                cacheData = gson.fromJson(cacheStr, getDataType());
            } catch (Exception ex) {
                ex.printStackTrace();
                cacheData = null;
            }
            return cacheData;
        }

    }

    /**
     * False before the controller exists; otherwise true when the last refresh is older than
     * 600000 ms, e.g. 660000 ms ago gives true and 300000 ms gives false.
     */
    public final boolean isCacheExpired() {
        boolean shouldExtend = false;
        if (listController != null) {
            long lastTimestamp = listController.getRefreshTime();
            Logger.error("dev", "last timestamp:" + lastTimestamp);
            // older than ten minutes
            if (System.currentTimeMillis() - lastTimestamp > 600000L) {
                shouldExtend = true;
            }
        }
        return shouldExtend;
    }

    /**
     * The layout must contain empty_list; tapping it shows loading and reloads the whole list.
     */
    public void initViews(View root) {
        emptyView = root.findViewById(R.id.empty_list);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                onRefresh2();
            }
        });
        listController.setEmptyView(emptyView);
    }
}
