/*
 * Finds an ad row's title, text, call-to-action and image views once by ViewBinder ids, so that
 * update can fill them for each response without searching again. Views that are absent from the
 * layout stay null and are skipped.
 */
package com.youdao.sdk.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.ViewBinder;

/**
 * The views of one ad row, looked up once by the ids of a ViewBinder.
 */
public class NativeViewHolder {
    /**
     * Null when the layout has no view with the bound id.
     */
    TextView titleView;
    TextView textView;
    TextView callToActionView;
    ImageView mainImageView;
    ImageView iconImageView;

    /**
     * Returns null when a bound id names a view of the wrong kind.
     */
    public static NativeViewHolder create(View view, ViewBinder viewBinder) {
        NativeViewHolder holder = new NativeViewHolder();
        // findViewById returns null for an absent id, and that passes the cast; only a view of the
        // wrong type throws.
        try {
            holder.titleView = (TextView) view.findViewById(viewBinder.titleId);
            holder.textView = (TextView) view.findViewById(viewBinder.textId);
            holder.callToActionView = (TextView) view.findViewById(viewBinder.callToActionId);
            holder.mainImageView = (ImageView) view.findViewById(viewBinder.mainImageId);
            holder.iconImageView = (ImageView) view.findViewById(viewBinder.iconImageId);
            return holder;
        } catch (ClassCastException e) {
            Logger.log("Could not cast view from id in ViewBinder to expected type");
            // One mistyped view makes the whole holder null, so callers must check before calling
            // update.
            return null;
        }
    }

    /**
     * Overwrites every present view, so a recycled row shows nothing left over from an earlier
     * ad's text.
     */
    public final void update(NativeResponse response) {
        setText(titleView, response.getTitle());
        setText(textView, response.getText());
        setText(callToActionView, response.getCallToAction());
        if (mainImageView != null) {
            // Images load through NativeResponse, only into views that exist.
            NativeResponse.loadImage(response.getMainImageUrl(), mainImageView);
        }
        if (iconImageView != null) {
            NativeResponse.loadImage(response.getIconImageUrl(), iconImageView);
        }
    }

    /**
     * Null text is passed to the view as is.
     */
    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
