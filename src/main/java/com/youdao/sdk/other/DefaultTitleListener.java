package com.youdao.sdk.other;

import android.content.Context;

import com.youdao.sdk.common.NativeDownloadOptions;
import com.youdao.sdk.nativeads.NativeResponse;

/**
 * The download dialog's message: a question naming the ad's title.
 */
public class DefaultTitleListener implements NativeDownloadOptions.PropertyListener {
    @Override
    public String resolveText(NativeResponse response, Context context) {
        return DialogTextBuilder.buildMessage(response.getTitleOrDefault(), context);
    }
}
