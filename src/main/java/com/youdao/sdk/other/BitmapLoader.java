package com.youdao.sdk.other;

import android.graphics.Bitmap;

import com.youdao.sdk.nativeads.ImageService;

import java.util.List;

/**
 * Fetches and decodes images; an image that does not decode maps to null.
 */
public class BitmapLoader extends Loader<Bitmap> {
    public BitmapLoader(List<String> urls, Callback<Bitmap> callback, int maxImageSize) {
        super(urls, callback, maxImageSize);
    }

    @Override
    protected Bitmap convert(AdDataSource source) {
        return ImageService.decodeImage(source, maxImageSize);
    }
}
