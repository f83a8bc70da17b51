package com.youdao.sdk.other;

import java.util.List;

/**
 * Fetches images as raw data, for the caller to decode.
 */
public class DecodedImageLoader extends Loader<AdDataSource> {
    public DecodedImageLoader(List<String> urls, Callback<AdDataSource> callback, int maxImageSize) {
        super(urls, callback, maxImageSize);
    }

    @Override
    protected AdDataSource convert(AdDataSource source) {
        return source;
    }
}
