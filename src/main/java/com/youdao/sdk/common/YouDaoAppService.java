/*
 * Each start command looks up the DownloadManager task registered for the intent's "url" extra and
 * starts an AppDownloader for it unless it is already downloading. Either way it then posts a
 * DownloadCheckRunnable to run 100 ms later through handler. On destroy it releases the
 * DownloadManager singleton.
 */
package com.youdao.sdk.common;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.youdao.sdk.other.AppDownloader;
import com.youdao.sdk.other.DownloadCheckRunnable;
import com.youdao.sdk.other.DownloadManager;

/**
 * A service that manages the download tasks of the SDK. You must add the declaration
 * of this service into your AndroidManifest.xml.
 */
public class YouDaoAppService extends Service {

    /**
     * Created with the service on the main thread, so the check runnable runs there.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        DownloadManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = null;
        // The system can restart the service with a null intent; a missing url or unknown task
        // just skips starting a download.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            url = extras.getString("url");
            if (url != null) {
                DownloadManager.DownloadTask task = DownloadManager.getInstance().getTask(url);
                // A task that is already downloading is not started twice.
                if (task != null && !task.isDownloading()) {
                    AppDownloader downloader = new AppDownloader(getApplicationContext(), task);
                    downloader.startDownload();
                }
            }
        }
        
        handler.postDelayed(new DownloadCheckRunnable(this), 100);

        // Keeps the default Service return value for restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }
}
