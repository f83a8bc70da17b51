/*
 * Wraps a content Adapter and interleaves ad rows. YouDaoStreamAdPlacer decides which adapter
 * positions hold ads and maps every other position back to a content position. Ad rows are created
 * and bound by the renderer of the placed ad. Impression tracking and click listeners are set up
 * only when a view receives a different response. Ad view types are numbered after the content
 * adapter's types, and every returned view is recorded with its position so updateVisibleRange can
 * tell the placer which rows are on screen.
 */
package com.youdao.sdk.nativeads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.youdao.sdk.other.ImpressionTracker;
import com.youdao.sdk.other.PlacedAd;
import com.youdao.sdk.other.VisibilityTracker;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 *
 * 在原Adapter的条目之间插入广告条目的适配器
 */

public class YouDaoAdAdapter extends BaseAdapter{

    //私有属性
    private Adapter contentAdapter;

    private YouDaoStreamAdPlacer adPlacer;

    /**
     * Weak keys let recycled views be garbage collected; each value is the last position its view
     * was returned for.
     */
    private WeakHashMap<View, Integer> viewPositions;

    private VisibilityTracker viewabilityTracker;

    public YouDaoNativeAdLoadedListener adLoadedListener;


    //广告选择接口
    public interface YouDaoAdSelectListener {

        /**
         * 返回true时NativeAdSource不再请求新广告
         */
        boolean shouldSkipLoading();

        int getStartPosition();

        int getEndPosition();
    }

    public static Adapter getContentAdapter(YouDaoAdAdapter adapter) {
        return adapter.contentAdapter;
    }

    public static YouDaoStreamAdPlacer getAdPlacer(YouDaoAdAdapter adapter) {
        return adapter.adPlacer;
    }

    // 特有方法
    public final boolean isAdPosition(final int position) {
        return adPlacer.isAd(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Without a ListAdapter there is nothing to ask, so not all items count as enabled.
        if (contentAdapter instanceof ListAdapter) {
            return ((ListAdapter)contentAdapter).areAllItemsEnabled();
        }
        return false;
    }

    @Override
    public boolean isEnabled(final int position) {
        // Ads are always enabled. Content rows delegate only when the content adapter is a
        // ListAdapter and are disabled otherwise.
        if (isAdPosition(position) ||
                (contentAdapter instanceof ListAdapter
                        && ((ListAdapter)contentAdapter).isEnabled(adPlacer.getOriginalPosition(position)))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getCount() {
        return adPlacer.getAdjustedCount(contentAdapter.getCount());
    }

    @Override
    public Object getItem(final int position) {
        // A non-null value means the position holds an ad; otherwise the content item at the
        // mapped position is returned.
        Object adItem = adPlacer.getAdData(position);
        if (adItem != null) {
            return adItem;
        } else {
            return contentAdapter.getItem(adPlacer.getOriginalPosition(position));
        }
    }

    @Override
    public long getItemId(final int position) {
        Object adItem = adPlacer.getAdData(position);
        if (adItem != null) {
            // ~x + 1 equals -x, so an ad's id is its negated identity hash: a hash of 42 gives
            // -42.
            return ~System.identityHashCode(adItem) + 1;
        } else {
            return contentAdapter.getItemId(adPlacer.getOriginalPosition(position));
        }
    }

    @Override
    public boolean hasStableIds() {
        return contentAdapter.hasStableIds();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        //绑定广告视图和UI
        final YouDaoStreamAdPlacer placer = this.adPlacer;
        View view;
        if (!placer.isAd(position)) {
            view = null;
        } else {
            PlacedAd placedAd = placer.placementData.getPlacedAd(position);
            YouDaoAdRenderer renderer = placedAd.renderer;
            // A recycled view is reused as is. getItemViewType stops ads of different renderers
            // from sharing views when several renderers exist.
            if (convertView != null) {
                view = convertView;
            } else {
                view = renderer.createView(placer.context, parent);
            }
            NativeResponse response = placedAd.response;
            // Rebinding happens only when the view shows a different response, so scrolling a
            // bound ad back into view does no extra work.
            if (!response.equals(placer.viewResponses.get(view))) {
                placer.impressionTracker.removeView(view);
                NativeResponse oldResponse = placer.viewResponses.get(view);
                if (oldResponse != null && !oldResponse.isVideoEnded()) {
                    oldResponse.setClickListenerRecursive(view, null);
                }
                placer.viewResponses.put(view, response);
                // Video ads are not added to impression tracking here. Other ads are tracked only
                // if their impression is not yet recorded and they are not destroyed.
                if (!response.isVideo()) {
                    ImpressionTracker tracker = placer.impressionTracker;
                    if (tracker.trackedViews.get(view) != response) {
                        tracker.removeView(view);
                        if (!response.recordedImpression && !response.destroyed) {
                            tracker.trackedViews.put(view, response);
                            tracker.visibilityTracker.addView(view, 50);
                        }
                    }
                }
                // A destroyed response is still bound for display, but it gets no click listeners
                // and no prepare call.
                if (!response.destroyed) {
                    if (!response.isVideoEnded()) {
                        response.setClickListenerRecursive(view, response.new ClickListener());
                    }
                    response.adData.prepare();
                }
                renderer.bindView(view, response);
            }
        }

        // Only content rows reach this point with no view; they get the wrapped adapter's view for
        // the original position.
        if (view == null) {
            view = contentAdapter.getView(this.adPlacer.getOriginalPosition(position), convertView, parent);
        }

        // Every view, ad or content, is recorded for updateVisibleRange and handed to the
        // viewability tracker.
        viewPositions.put(view, position); // Used by updateVisibleRange
        viewabilityTracker.addView(view, 0);
        return view;
    }

    @Override
    public int getItemViewType(final int position) {
        // 广告的视图类型为渲染器在注册表中的序号（从1开始），找不到时为1
        int adViewType = 1;
        final YouDaoStreamAdPlacer placer = this.adPlacer;
        // Example: the content adapter has 3 types and renderers A then B are registered. An ad
        // using B stops the loop at 2 and returns 3 + 2 - 1 = 4, while one using A returns 3. With
        // a single renderer the ad type stays 1, which also gives 3, and a renderer missing from
        // the registry also yields 1.
        if (placer.hasMultipleRenderers) {
            PlacedAd placedAd = placer.placementData.getPlacedAd(position);
            if (placedAd != null) {
                YouDaoAdRenderer renderer = placedAd.renderer;
                Iterator iterator = placer.rendererRegistry.renderers.entrySet().iterator();
                adViewType = 0;
                do {
                    if (!iterator.hasNext()) {
                        adViewType = 1;
                        break;
                    }
                    adViewType++;
                } while (renderer != ((Map.Entry) iterator.next()).getValue());
            }
        }
        // Non-ad rows use the content adapter's own type for their original position.
        if (!placer.isAd(position)) {
            adViewType = 0;
        }
        return adViewType != 0 ? contentAdapter.getViewTypeCount() + adViewType - 1
                : contentAdapter.getItemViewType(this.adPlacer.getOriginalPosition(position));
    }

    @Override
    public int getViewTypeCount() {
        // 广告的视图类型排在原Adapter的视图类型之后
        int viewTypeCount = contentAdapter.getViewTypeCount();
        final YouDaoStreamAdPlacer placer = this.adPlacer;
        // Adds one ad type per registered renderer, or a single type when only one renderer is in
        // use; for example, 3 content types and 2 renderers give 5.
        return (placer.hasMultipleRenderers ? placer.rendererRegistry.renderers.size() : 1) + viewTypeCount;
    }

    @Override
    public boolean isEmpty() {
        // Empty only when there is no content and the placer would place no ads in an empty list.
        return contentAdapter.isEmpty() && adPlacer.getAdjustedCount(0) == 0;
    }


    public static void updateVisibleRange(YouDaoAdAdapter adapter, final List<View> visibleViews) {
        // The bounds start at the extremes so the first known view sets both; views with no
        // recorded position are skipped.
        int newFirstVisible = Integer.MAX_VALUE;
        int newLastVisible = 0;
        for (View view : visibleViews) {
            final Integer position = adapter.viewPositions.get(view);
            if (position != null) {
                newFirstVisible = Math.min(position.intValue(), newFirstVisible);
                newLastVisible = Math.max(position.intValue(), newLastVisible);
            }
        }

        final YouDaoStreamAdPlacer placer = adapter.adPlacer;

        // The upper bound is exclusive: views at positions 5 to 12 give a range of 5 to 13.
        int adjustedLastVisibleItemPosition = newLastVisible + 1;
        final int maxCount = 100;

        // 确保我们不会计划过多
        placer.firstVisiblePosition = newFirstVisible;
        // Capped at 100 rows past the first, so views 0 to 150 give 0 to 100 instead of 0 to 151.
        placer.lastVisiblePosition = Math.min(adjustedLastVisibleItemPosition, newFirstVisible + maxCount);
        placer.onVisibleRangeChanged();
    }
}
