/*
 * Inflates the ad layout named by the view binder and fills it from a NativeResponse. bindView
 * looks up or creates a NativeViewHolder per view, lets it update the view, then makes the view
 * visible.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.sdk.other.Logger;
import com.youdao.sdk.other.NativeViewHolder;

import java.util.WeakHashMap;

/**
 * Binds a native ad's title, text, call to action and images to a view inflated from
 * viewBinder.layoutId.
 */
public class YouDaoNativeAdRenderer implements YouDaoAdRenderer<NativeResponse> {
    private final ViewBinder viewBinder;
    /**
     * Weak keys let a view the list no longer holds drop its holder along with it.
     */
    private final WeakHashMap<View, NativeViewHolder> holderCache = new WeakHashMap<View, NativeViewHolder>();

    public YouDaoNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public final View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    @Override
    public final void bindView(View view, NativeResponse response) {
        NativeViewHolder holder = holderCache.get(view);
        // A recycled view reuses the holder found for it, so its child views are looked up only
        // once.
        if (holder == null) {
            holder = NativeViewHolder.create(view, viewBinder);
            holderCache.put(view, holder);
        }
        // When no holder can be made, a null entry reads as a miss next time, so a later bind
        // tries again; this view is left as it is.
        if (holder == null) {
            Logger.log("Could not create NativeViewHolder.");
            return;
        }
        holder.update(response);
        view.setVisibility(View.VISIBLE);
    }
}
