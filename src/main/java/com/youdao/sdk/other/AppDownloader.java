/*
 * Downloads an APK on a background thread and hands UI work to a Handler through message codes,
 * then installs or launches the app. DownloadThread.run builds the temp and final file paths,
 * sends a download conversion, calls downloadApk, and renames the temp file to the final path. It
 * then sends an open conversion and either launches the app or opens the system installer.
 * downloadApk resumes partial files, checks the content type, streams to disk and posts progress.
 * DownloadHandler turns the message codes into toasts and notification changes. The notification
 * manager and builder are shared state: they are created on the download thread before any message
 * that touches them is sent.
 */
package com.youdao.sdk.other;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.widget.Toast;

import com.youdao.sdk.common.PackageInstallBroadcastReceiver;
import com.youdao.sdk.common.YouDaoAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AppDownloader {

    /**
     * Starts as the length the server reports for this response, which is negative when unknown.
     * Once a resumed transfer is accepted it is turned into the full file length.
     */
    private long contentLength;

    /**
     * startDownload creates and starts a new thread on each call.
     */
    private DownloadThread downloadThread = null;

    /**
     * Created in the constructor with Handler's default constructor, so the constructor must run
     * on a thread that has a Looper; messages are handled on that thread.
     */
    private DownloadHandler handler = null;

    private NotificationManager notificationManager = null;

    private NotificationCompat.Builder notificationBuilder = null;

    TaskStackBuilder taskStackBuilder = null;

    /**
     * Starts as the global native download options and is replaced in the constructor by the ad's
     * own options when the task carries ad data.
     */
    private DownloadOptions strings = YouDaoAd.getNativeDownloadOptions();

    Context context;

    private DownloadManager.DownloadTask request;

    /**
     * Shared by run and reportAppOpen. reportAppOpen may overwrite it with the package name read
     * from the APK, and run later reads it to decide between launching and installing.
     */
    private String packageName = "";

    /**
     * Set to true at the start of downloadApk if the device is on mobile data; nothing in this
     * class sets it back to false.
     */
    private volatile boolean mobileDataUsed = false;

    public AppDownloader(Context ctx, DownloadManager.DownloadTask downloadTask) {
        context = ctx;
        handler = new DownloadHandler(this, downloadTask);
        request = downloadTask;
        if (downloadTask.adData != null) {
            strings = downloadTask.adData.downloadOptions;
        }
    }

    public final void startDownload() {
        downloadThread = new DownloadThread(context);
        downloadThread.start();
    }

    class DownloadHandler extends Handler {
        private WeakReference<AppDownloader> outerRef = null;
        DownloadManager.DownloadTask request;

        public DownloadHandler(AppDownloader outer, DownloadManager.DownloadTask downloadTask) {
            outerRef = new WeakReference<AppDownloader>(outer);
            request = downloadTask;
        }

        /**
         * The codes match those sent from downloadApk: 5 start toast, 6 stop on network change, 3
         * wrong content type, 2 remove notification, 1 progress percent in arg1. Each notification
         * call uses appName.hashCode() as its id, the same id used when the notification was first
         * posted.
         */
        @Override
        public void handleMessage(Message msg) {
            AppDownloader outer = outerRef.get();
            String appName = request.getAppName();
            switch (msg.what) {
                case 5: // download started
                    Toast.makeText(context, strings.getStartText(), 1000).show();
                    break;
                case 6: // download interrupted
                    outer.notificationManager.cancel(appName.hashCode());
                    Toast.makeText(context, strings.getWifiOnlyText(), 1000).show();
                    break;
                case 3: // not an apk
                    Toast.makeText(context, strings.getFailedText(), 1000).show();
                    break;
                case 2: // remove the notification
                    outer.notificationManager.cancel(appName.hashCode());
                    break;
                // arg1 is already a percentage from 0 to 100, so the bar maximum is fixed at 100.
                case 1: // progress update
                    outer.notificationBuilder.setProgress(100, msg.arg1, false);
                    outer.notificationManager.notify(appName.hashCode(),
                            outer.notificationBuilder.build());
                    break;
            }
        }
    }

    class DownloadThread extends Thread {

        private String apkPath = null;
        private String targetPath = null;
        private InputStream inputStream = null;
        private Context context;

        public DownloadThread(Context context) {
            this.context = context;
        }

        /**
         * Any exception from preparing or downloading resets the task to status 0 and passes it to
         * DownloadManager.retry. The open report and the install step run only when downloadApk
         * returns a file.
         */
        @Override
        public void run() {
            try {
                //prepare
                String downPath = strings.getDownloadDir();
                File downDir = new File(downPath);
                if (!downDir.exists()) {
                    downDir.mkdirs();
                }

                // Hashing the file key gives a stable file name, so a later attempt for the same
                // key finds the same partial and final files.
                String fn = DigestUtil.digest(request.getFileKey());

                apkPath = strings.getTempPath(fn);
                targetPath = strings.getApkPath(fn);
                String packageVersion = "";

                String appName = "";
                String creativeId = request.creativeId;
                // Exceptions from the download conversion are swallowed so that a tracking failure
                // never stops the download. The fixed ids value "0" marks this report apart from
                // the open report in reportAppOpen, which uses "1".
                try {
                    if (request.adData != null) {
                        packageName = (String) request.adData.getExtra("packageName");
                        packageVersion = (String) request.adData.getExtra("packageVersion");
                        appName = (String) request.adData.getExtra("appName");
                        creativeId = request.adData.creativeId;
                    }
                    ConversionTracker tracker = new ConversionTracker();
                    String ids = "0";
                    ConversionTracker.ConversionParams params = tracker.new ConversionParams("conv.ads.example");
                    params.setAppName(appName);
                    params.appendParam("pkgName", packageName);
                    params.setAppVersion(packageVersion);
                    params.setSlotId(request.getSlotId());
                    params.setVariantId(request.getVariantId());
                    params.setIds(ids);
                    params.addRawValue(creativeId);
                    tracker.sendOnce(context, params, packageName + "-" + packageVersion + " download tracked");
                } catch (Exception e) {
                }

                File result = downloadApk();
                if (result != null) {
                    // On a finished transfer, downloadApk returns a File for targetPath while the
                    // bytes are still at apkPath. This rename makes that File exist. On the
                    // already-downloaded path no temp file may exist, so the rename is skipped.
                    File apkFile = new File(apkPath);
                    if (apkFile.exists()) {
                        apkFile.renameTo(new File(targetPath));
                    }

                    PackageInstallBroadcastReceiver.register(this.context);

                    if (result != null) {
                        // Must run before the isInstalled check, because it can replace
                        // packageName with the name read from the downloaded archive.
                        reportAppOpen(result.getAbsolutePath());
                        if (PackageUtil.isInstalled(packageName, this.context)) {
                            Intent it = this.context.getPackageManager().getLaunchIntentForPackage(packageName);
                            this.context.startActivity(it);
                        } else {
                            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an
                            // activity; the APK MIME type makes the system installer handle the
                            // file.
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(result),
                                    "application/vnd.android.package-archive");
                            this.context.startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logError();
                // back to the ready state so the task can be retried
                request.status = 0;
                DownloadManager.getInstance().retry(context, request);
            }
        }

        /**
         * Fills in app name, package and version from the ad extras, then prefers the package name
         * and version read from the APK itself. When the archive can be read and the extras gave
         * no app name, it falls back to the task's app name. All failures are logged and
         * swallowed.
         */
        private void reportAppOpen(String path) {
            try {
                String appName = "";
                String packageVersion = "";
                String creativeId = request.creativeId;
                if (request.adData != null) {
                    packageName = (String) request.adData.getExtra("packageName");
                    packageVersion = (String) request.adData.getExtra("packageVersion");
                    appName = (String) request.adData.getExtra("appName");
                    creativeId = request.adData.creativeId;
                }

                try {
                    PackageInfo info = context.getPackageManager().getPackageArchiveInfo(
                            path, PackageManager.GET_ACTIVITIES);
                    if (info != null) {
                        ApplicationInfo appInfo = info.applicationInfo;
                        packageName = appInfo.packageName;
                        if (TextUtils.isEmpty(appName)) {
                            appName = request.getAppName();
                        }
                        packageVersion = info.versionName;
                    }
                } catch (Exception e) {
                    Logger.log("get apk info fails");
                }

                ConversionTracker tracker = new ConversionTracker();
                String ids = "1";
                ConversionTracker.ConversionParams params = tracker.new ConversionParams("conv.ads.example");
                params.setAppName(appName);
                params.appendParam("pkgName", packageName);
                params.setAppVersion(packageVersion);
                params.setSlotId(request.getSlotId());
                params.setVariantId(request.getVariantId());
                params.setIds(ids);
                params.addRawValue(creativeId);
                tracker.sendOnce(context, params, packageName + "-" + packageVersion + " open tracked");
            } catch (Exception e) {
                Logger.log("report app open fails");
            }
        }

        /**
         * Returns the final file on success or when an equal-length copy is already there. Returns
         * null on wrong type, cancel, network change, short read or a status other than 200/206,
         * and sets the task status along the way. It throws on network or I/O errors, which run
         * turns into a retry.
         */
        private File downloadApk() throws IOException, InterruptedException {
            if (NetworkUtil.isMobileDataConnected(context)) {
                mobileDataUsed = true;
            }

            //connect
            HttpGet request = new HttpGet(AppDownloader.this.request.url);
            HttpClient httpClient = new DefaultHttpClient();
            HttpClientHelper.setTimeout(httpClient, 10000);
            HttpClientHelper.configure(httpClient, context);

            //write file
            int progress = 0;
            int startpos = 0;
            File apkFile = new File(apkPath);
            RandomAccessFile output = null;
            // Resuming 262144 bytes early re-fetches the tail, which may be incomplete. Example: a
            // 1,000,000-byte partial file gives startpos 737,856; a 100,000-byte file gives 0, so
            // the download starts over.
            if (apkFile.exists()) {
                // resume 256 KB before the end of the partial file
                startpos = Math.max(0, (int) apkFile.length() - 262144);
            }
            progress = startpos;
            // Asks for everything from startpos onward, for example "bytes=737856-". Whether the
            // server honoured it is checked below.
            request.setHeader("RANGE", "bytes=" + startpos + "-");
            HttpResponse response = httpClient.execute(request);

            contentLength = response.getEntity().getContentLength();

            //resume-able, add current downloaded size
            Header rangeHeader = response.getFirstHeader("Accept-Ranges");
            Header rangeHeader2 = response.getFirstHeader("Content-Range");
            // Resuming needs an Accept-Ranges of "bytes" or a Content-Range starting with "bytes",
            // and in both cases status 206. A 200 reply with a full body is written from offset 0.
            boolean resumeable =
                    ((rangeHeader != null && rangeHeader.getValue() != null && rangeHeader.getValue().equalsIgnoreCase("bytes")) ||
                            (rangeHeader2 != null && rangeHeader2.getValue() != null && rangeHeader2.getValue().startsWith("bytes"))) &&
                            response.getStatusLine().getStatusCode() == 206;
            if (resumeable == false) {
                startpos = 0;
                progress = 0;
            } else if (contentLength >= 0) {
                // With a resumed reply the reported length covers only the remaining bytes.
                // Example: 262,144 remaining plus startpos 737,856 gives the total of 1,000,000.
                contentLength += startpos;
            }

            // only apk or binary content types are accepted
            boolean validApk = false;
            // The check is case-insensitive and by substring, so a type such as
            // "application/vnd.android.package-archive" or "application/octet-stream" with
            // parameters passes.
            Header typeHeader = response.getFirstHeader("Content-Type");
            if (typeHeader != null) {
                String type = typeHeader.getValue();
                if (type != null) {
                    type = type.toLowerCase();
                    if (type.contains("android.package") || type.contains("octet-stream")) {
                        validApk = true;
                    }
                }
            }

            if (!validApk) {
                handler.obtainMessage(3, 100, 0).sendToTarget();
                return null;
            }

            //download
            int httpResult = response.getStatusLine().getStatusCode();
            if (httpResult == 200 || httpResult == 206) {
                AppDownloader.this.request.totalSize = (int) contentLength;
                File dest = new File(targetPath);
                // Comparing with the full expected length lets a finished earlier download be
                // reused without writing anything.
                if (dest.exists() && dest.length() == contentLength) {
                    //already downloaded
                    return dest;
                }

                if (AppDownloader.this.request.isCompleted() || AppDownloader.this.request.isCancelled()) {
                    return null;
                }

                //start
                AppDownloader.this.request.status = 1;
                try {
                    output = new RandomAccessFile(apkPath, "rw");
                    // Seeking to startpos overwrites the re-fetched overlap in place instead of
                    // appending duplicate bytes.
                    output.seek(startpos);
                    inputStream = response.getEntity().getContent();
                    byte buffer[] = new byte[1024 * 4];
                    int readSize = 0;
                    long updateTime = 0;

                    // The first chunk is read before the notification is built, so a failing
                    // stream throws before any notification appears.
                    readSize = inputStream.read(buffer);

                    // build notification
                    notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    // The notification's tap intent targets the class of the supplied context,
                    // through a TaskStackBuilder.
                    Class<?> cls = context.getClass();
                    Intent notificationIntent = new Intent(context, cls);
                    taskStackBuilder = TaskStackBuilder.create(context);
                    taskStackBuilder.addNextIntent(notificationIntent);
                    PendingIntent intent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder = new NotificationCompat.Builder(context);
                    String appName = AppDownloader.this.request.getAppName();
                    notificationBuilder.setContentTitle(appName)
                            .setTicker(strings.getStartText()).setContentIntent(intent);

                    notificationBuilder.setSmallIcon(context.getApplicationInfo().icon);
                    int iconResourceId = strings.getSmallIconResource();
                    if (iconResourceId != 0) {
                        notificationBuilder.setSmallIcon(iconResourceId);
                        try {
                            Bitmap bigIcon = BitmapFactory.decodeResource(context.getResources(), iconResourceId);
                            notificationBuilder.setLargeIcon(bigIcon);
                        } catch (Exception e) {
                        }
                    } else {
                        notificationBuilder.setSmallIcon(context.getApplicationInfo().icon);
                    }
                    notificationBuilder.setProgress(100, 0, false);
                    // The builder and manager fields are assigned here, before message 5 and any
                    // progress or cancel messages are sent, so handleMessage finds them set.
                    notificationManager.notify(appName.hashCode(), notificationBuilder.build());

                    updateTime = System.currentTimeMillis();
                    //state transition
                    handler.obtainMessage(5, 0, 0).sendToTarget();
                    // Each pass writes the chunk read on the previous pass and then reads the next
                    // one, so the loop ends when read returns -1 or 0.
                    while (readSize > 0 && isAlive()) {
                        if (interrupted()) {
                            throw new InterruptedException();
                        }
                        progress += readSize;
                        AppDownloader.this.request.downloaded = progress;
                        output.write(buffer, 0, readSize);

                        //update progress
                        if (System.currentTimeMillis() - updateTime > 500 && contentLength > 0) {
                            // Progress is posted at most about every 500 ms, and only when the
                            // length is known. Example: 500,000 of 1,000,000 bytes gives 50.
                            updateTime = System.currentTimeMillis();
                            handler.obtainMessage(1, (int) ((float) progress / contentLength * 100.0F), 0).sendToTarget();
                        }

                        //check cancel
                        if (AppDownloader.this.request.isCancelled()) {
                            // A cancel removes the notification and leaves the partial temp file
                            // in place.
                            handler.obtainMessage(2, 100, 0).sendToTarget();
                            return null;
                        }

                        //check intercept
                        boolean needInterrupt =
                                (AppDownloader.this.request.confirmState == 1) &&
                                        (mobileDataUsed && !NetworkUtil.isMobileDataConnected(context));
                        // Stops only for a task with confirmState 1 whose download began on mobile
                        // data and is no longer on it. Status 3 marks the failure, and message 6
                        // shows the wifi-only text.
                        if (needInterrupt) {
                            //failed
                            AppDownloader.this.request.status = 3;
                            handler.obtainMessage(6, 100, 0).sendToTarget();
                            return null;
                        }

                        readSize = inputStream.read(buffer);
                    }

                    //success
                    handler.obtainMessage(2, 100, 0).sendToTarget();
                    // If the length was unknown (negative), any finished stream counts as
                    // complete. Otherwise the bytes received must match exactly, or the task is
                    // marked failed with status 3.
                    long leftBytes = contentLength - progress;
                    if (contentLength >= 0 && leftBytes != 0) {
                        //interrupted
                        AppDownloader.this.request.status = 3;
                        return null;
                    } else {
                        AppDownloader.this.request.status = 2;
                        return dest;
                    }
                } finally {
                    // The nested finally aborts the request and shuts down the client even when
                    // closing the file throws.
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } finally {
                        request.abort();
                        httpClient.getConnectionManager().shutdown();
                    }
                }
            } else {
                //failed
                AppDownloader.this.request.status = 3;
            }

            return null;
        }
    }
}
