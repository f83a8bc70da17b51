/*
 * Extends the list fragment with a filter index, paging through getPageUrl and an expiry-based
 * reload. Load-more first calls prepareNextPage so the subclass can advance its page URL, then
 * starts loader 1 with that URL, while full reloads still use getDataUrl. Changing the filter
 * scrolls to the top and reloads.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import java.util.List;
import android.support.v4.content.Loader;

public abstract class PagedListFragment<T> extends XListFragment<T> {

    public boolean isFiltered = false;
    public int filterIndex = 0;
    /**
     * Zeroed on every full reload and loader reset.
     */
    public long cacheTime = 0L;

    public boolean hasMore = true;

    public final boolean getHasMore() {
        return hasMore;
    }

    public final int getFilterIndex() {
        return filterIndex;
    }

    public abstract String getPageUrl();

    @Override
    public void onLoadFinished(Loader loader, Object date) {
        onDataLoaded((DataLoader) loader, (List<T>) date);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onRefresh2() {
        // Cleared before the reload starts.
        cacheTime = 0;
        super.onRefresh2();
    }

    /**
     * Reloads only when the last refresh is more than ten minutes old, as isCacheExpired measures
     * it.
     */
    public void reloadIfExpired() {
        final boolean expired = isCacheExpired();
        if (expired) {
            onRefresh2();
        }
    }

    public abstract void prepareNextPage();

    /**
     * An unchanged index does nothing; e.g. going from 0 to 2 scrolls to the top, sets isFiltered
     * true and reloads, while going back to 0 sets it false.
     */
    public final void setFilterIndex(int position) {
        final int filter = position;
        if (filter != filterIndex) {
            listView.setSelection(0);
            if (filter == 0) {
                isFiltered = false;
            } else {
                isFiltered = true;
            }
            filterIndex = filter;
            onRefresh2();
        }
    }

    @Override
    public void onDataLoaded(DataLoader<List<T>> loader, List<T> data) {
        super.onDataLoaded(loader, data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        super.onLoaderReset(loader);
        cacheTime = 0;
    }

    @Override
    public void onLoadMore() {
        // Runs before the hasMore check, so the next-page state advances even when no request
        // follows.
        prepareNextPage();
        if (listController.hasMore()) {
            if (AndroidUtils.isNetworkConnected(getActivity())) {
                requestCount++;
                LoaderManager lm = getLoaderManager();
                DataLoader loader = (DataLoader) lm.getLoader(1);
                if (loader == null) {
                    lm.initLoader(1, buildPageArgs(), this);
                } else {
                    lm.restartLoader(1, buildPageArgs(), this);
                }
            } else {
                listController.stopRefresh();
            }
        }
    }

    /**
     * Uses the same key as DataListFragment's private buildArgs so the loader finds the page URL.
     */
    private Bundle buildPageArgs() {
        Bundle args = new Bundle();
        args.putString("com.youdao.huihui.deals.bundle_data_url", getPageUrl());
        return args;
    }
}
