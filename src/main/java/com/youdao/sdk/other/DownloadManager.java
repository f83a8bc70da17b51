/*
 * Keeps one DownloadTask per URL for the whole process and hands new downloads to YouDaoAppService
 * by URL. register creates or reuses a task, download registers it and starts the service with the
 * URL as an extra, and retry restarts a task through AppDownloader. hasRunningTask and release
 * read the same synchronized map, and the service uses hasRunningTask to decide when to stop.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.content.Intent;

import com.youdao.sdk.common.YouDaoAppService;
import com.youdao.sdk.nativeads.NativeResponse;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app downloads of clicked ads, by URL. A registered download is started by YouDaoAppService.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    /**
     * Keyed by URL and kept in insertion order; guarded by this object's lock in every
     * synchronized method.
     */
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<String, DownloadTask>();

    public static DownloadManager getInstance() {
        return instance;
    }

    public final synchronized DownloadTask register(String url, NativeResponse response) {
        DownloadTask task = tasks.get(url);
        // A completed task is replaced by a fresh one with status 0. Ready, running, failed and
        // cancelled tasks are returned as they are, with their retry count kept.
        if (task == null || task.isCompleted()) {
            task = new DownloadTask(url, response);
            tasks.put(url, task);
        }
        return task;
    }

    /**
     * Null when the URL was never registered or its task was dropped by release.
     */
    public final synchronized DownloadTask getTask(String url) {
        return tasks.get(url);
    }

    /** Registers the download and has the service start it. */
    public final void download(Context context, String url, NativeResponse response) {
        register(url, response);
        // The service receives only the URL, so the task has to be registered before the service
        // starts.
        Intent intent = new Intent(context, YouDaoAppService.class);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    /** Starts a failed download again while it has retries left. */
    public final void retry(Context context, DownloadTask task) {
        // With a retry count of 2, retries goes 0 to 1 and then 1 to 2; a third failure starts
        // nothing.
        if (task.retries < task.options().getRetryCount()) {
            task.retries++;
            new AppDownloader(context, task).startDownload();
        }
    }

    public final synchronized boolean hasRunningTask() {
        for (DownloadTask task : tasks.values()) {
            if (task.isDownloading()) {
                return true;
            }
        }
        return false;
    }

    /** Drops every task that is not downloading. */
    public final synchronized void release() {
        // Removing through the iterator avoids ConcurrentModificationException while walking the
        // map.
        Iterator<DownloadTask> iterator = tasks.values().iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isDownloading()) {
                iterator.remove();
            }
        }
    }

    /**
     * One download. status: 0 ready, 1 downloading, 2 completed, 3 failed, 4 cancelled.
     * confirmState 1: the user agreed to download on mobile data.
     */
    public static class DownloadTask {
        /**
         * Also the map key and the file key.
         */
        public final String url;
        public final NativeResponse adData;
        public String creativeId;
        /**
         * Volatile because it is read from threads other than the one that changes it, for example
         * by hasRunningTask.
         */
        public volatile int status;
        /**
         * Byte counts for progress, written while downloading and read elsewhere, hence volatile.
         */
        public volatile int totalSize;
        public volatile int downloaded;
        public int confirmState;
        int retries;

        DownloadTask(String url, NativeResponse adData) {
            this.url = url;
            this.adData = adData;
            // Empty when there is no ad data.
            this.creativeId = adData == null ? "" : adData.creativeId;
        }

        DownloadOptions options() {
            // A task with no ad data falls back to the SDK-wide download options.
            return adData == null ? com.youdao.sdk.common.YouDaoAd.getNativeDownloadOptions() : adData.downloadOptions;
        }

        public final String getAppName() {
            String title = adData == null ? null : adData.getTitle();
            // With no title, a URL whose path ends in app.apk yields "app.apk"; a URL with no path
            // segment yields the text "null" from the string concatenation.
            return title == null ? android.net.Uri.parse(url).getLastPathSegment() + "" : title;
        }

        public final String getFileKey() {
            return url;
        }

        public final String getSlotId() {
            return adData == null ? "" : adData.adUnitId;
        }

        public final String getVariantId() {
            return creativeId;
        }

        public final boolean isDownloading() {
            return status == 1;
        }

        public final boolean isCompleted() {
            return status == 2;
        }

        public final boolean isCancelled() {
            return status == 4;
        }
    }
}
