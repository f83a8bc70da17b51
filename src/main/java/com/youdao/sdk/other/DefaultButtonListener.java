/*
 * Supplies the download dialog's confirm text from the global native download options, ignoring
 * the response and context it is given.
 */
package com.youdao.sdk.other;

import android.content.Context;

import com.youdao.sdk.common.NativeDownloadOptions;
import com.youdao.sdk.common.YouDaoAd;
import com.youdao.sdk.nativeads.NativeResponse;

/**
 * The download dialog's confirm text.
 */
public class DefaultButtonListener implements NativeDownloadOptions.PropertyListener {
    @Override
    public String resolveText(NativeResponse response, Context context) {
        return YouDaoAd.getNativeDownloadOptions().getConfirmText();
    }
}
