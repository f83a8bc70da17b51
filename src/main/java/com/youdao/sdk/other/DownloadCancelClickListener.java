/*
 * Handles the negative button of the download prompt. Nothing is registered with DownloadManager,
 * so a cancelled prompt starts no download.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.content.DialogInterface;

import com.youdao.sdk.nativeads.NativeResponse;

/**
 * Cancelling the download dialog only closes it.
 */
public class DownloadCancelClickListener implements DialogInterface.OnClickListener {
    private final NativeResponse response;
    private final boolean startBrowser;
    private final Context context;

    public DownloadCancelClickListener(NativeResponse response, boolean startBrowser, Context context) {
        this.response = response;
        this.startBrowser = startBrowser;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing is the only action taken, whichever button index is passed.
        dialog.dismiss();
    }
}
