/*
 * Stops the download service once downloads have ended, when posted after work finishes.
 */
package com.youdao.sdk.other;

import android.app.Service;

/**
 * Stops the service once no download is running.
 */
public class DownloadCheckRunnable implements Runnable {
    private final Service service;

    public DownloadCheckRunnable(Service service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Only tasks with status 1 count, so a ready task that has not started does not keep the
        // service alive.
        if (!DownloadManager.getInstance().hasRunningTask()) {
            service.stopSelf();
        }
    }
}
