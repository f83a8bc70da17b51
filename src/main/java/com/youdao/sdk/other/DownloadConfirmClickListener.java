/*
 * Handles the positive button of the download prompt by closing it and then running the ad's click
 * on the ad's view.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.youdao.sdk.nativeads.NativeResponse;

/**
 * Confirming the download dialog goes on to the ad's destination.
 */
public class DownloadConfirmClickListener implements DialogInterface.OnClickListener {
    private final NativeResponse response;
    private final View view;
    private final boolean startBrowser;
    private final Context context;

    public DownloadConfirmClickListener(NativeResponse response, View view, boolean startBrowser, Context context) {
        this.response = response;
        this.view = view;
        this.startBrowser = startBrowser;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the click runs, so it is already closing when the click
        // takes the user on.
        dialog.dismiss();
        // The stored response and view are handed over as they were when the prompt was built.
        NativeResponse.performClick(response, view);
    }
}
