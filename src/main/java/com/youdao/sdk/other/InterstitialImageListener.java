/*
 * Waits for the image service, picks out the bitmap stored under one key, and shows it in the
 * interstitial activity's web view as a base64 data URI wrapped in HTML. A missing bitmap or an
 * error leaves the web view untouched.
 */
package com.youdao.sdk.other;

import android.graphics.Bitmap;

import com.youdao.sdk.nativeads.ImageService;
import com.youdao.sdk.nativeads.YouDaoInterstitialActivity;

import java.util.Map;

public class InterstitialImageListener implements ImageService.ImageServiceListener {
    private final String imageKey;
    final YouDaoInterstitialActivity activity;

    public InterstitialImageListener(YouDaoInterstitialActivity activity, String imageKey) {
        this.activity = activity;
        this.imageKey = imageKey;
    }

    @Override
    public final void onImagesLoaded(Map<String, Bitmap> bitmaps) {
        Bitmap bitmap = bitmaps.get(imageKey);
        if (bitmap != null) {
            // The data URI is labelled as PNG no matter what encodeBitmap produces.
            String encoded = YouDaoInterstitialActivity.encodeBitmap(bitmap);
            YouDaoInterstitialActivity.getWebView(this.activity)
                    .loadHtml(AdWebView.wrapHtml("data:image/png;base64," + encoded));
        }
    }

    /**
     * Load errors are ignored, so the web view keeps whatever it showed before.
     */
    @Override
    public final void onError() {
    }
}
