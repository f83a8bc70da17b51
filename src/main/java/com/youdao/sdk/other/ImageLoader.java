/*
 * Fetches an image URL on its own thread and sets the decoded bitmap on the view through the
 * view's post. The URL stored in the view's tag decides whether the result is still wanted when it
 * arrives.
 */
package com.youdao.sdk.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows an ad's image: fetched on a background thread, set on the view's thread.
 */
public class ImageLoader {
    public static void load(final String imageUrl, final ImageView imageView) {
        // Null or empty URLs leave the view and its tag as they are.
        if (StringUtil.isEmpty(imageUrl)) {
            return;
        }
        // Set before the thread starts, so a later load on the same view replaces this URL and
        // this result is then ignored.
        imageView.setTag(imageUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(imageUrl).openStream();
                    final Bitmap bitmap;
                    try {
                        // decodeStream returns null for data it cannot decode, and a null bitmap
                        // clears the view's image.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // The stream is closed even when decoding throws.
                        in.close();
                    }
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            // a recycled row may show another ad by now
                            if (imageUrl.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure is only logged and the view keeps whatever it showed before.
                    Logger.debug("Unable to load image " + imageUrl);
                }
            }
        }).start();
    }
}
