package com.youdao.sdk.other;

import android.content.Context;

import com.youdao.sdk.common.YouDaoBrowser;
import com.youdao.sdk.nativeads.NativeResponse;

/**
 * Opens the browser once the tracking script is fetched, keeping the script for the page; without
 * it the page opens all the same.
 */
public class OpenUrlCallback implements YouDaoBrowser.FetchCallback {
    private final Context context;
    private final String url;
    private final NativeResponse response;

    public OpenUrlCallback(Context context, String url, NativeResponse response) {
        this.context = context;
        this.url = url;
        this.response = response;
    }

    @Override
    public void onJsLoaded(String content) {
        YouDaoBrowser.saveSnifferJs(context, content);
        YouDaoBrowser.launch(context, url, response);
    }

    @Override
    public void onFail() {
        YouDaoBrowser.launch(context, url, response);
    }
}
