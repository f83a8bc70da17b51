/*
 * Supplies a fixed set of download settings through the DownloadOptions getters: enable flag,
 * dialog texts, retry count and target directory. None of the private fields is reassigned in this
 * class, so every getter returns its initial value. Temp and APK paths are built by appending the
 * product name and a suffix to the download directory. Title and button texts can be resolved per
 * ad through the public listener fields, which default to shared instances.
 */
package com.youdao.sdk.common;

import android.content.Context;

import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.other.DefaultButtonListener;
import com.youdao.sdk.other.DefaultTitleListener;
import android.os.Environment;

import com.youdao.sdk.other.DownloadOptions;

@Deprecated
public class NativeDownloadOptions implements DownloadOptions {

    /**
     * Resolves a display text for one ad response in the given context.
     */
    public interface PropertyListener {
        String resolveText(NativeResponse response, Context context);
    }

    /**
     * One instance of each default listener is shared by every NativeDownloadOptions object.
     */
    static final PropertyListener defaultTitleListener = new DefaultTitleListener();

    static final PropertyListener defaultButtonListener = new DefaultButtonListener();

    /**
     * Public and replaceable per object; both start as the shared defaults above.
     */
    public PropertyListener titleListener = defaultTitleListener;
    public PropertyListener buttonListener = defaultButtonListener;

    private volatile boolean enabled = true;
    private volatile String title = "应用下载";
    private volatile String startText = "开始下载...";
    private volatile String failedText = "下载失败";
    private volatile String wifiOnlyText = "网络环境为非WiFi，已停止下载";
    /**
     * Read once when the object is built: the external storage directory followed by /update/,
     * ending in a slash so file names can be appended directly.
     */
    private volatile String downloadDir = Environment.getExternalStorageDirectory() + "/update/";
    private volatile String noNetworkText = "无法连接网络，请稍后再试";
    private volatile String taskRunningText = "已有任务正在下载，请稍后再试";
    private volatile String confirmText = "确定";
    private volatile String cancelText = "取消";
    private volatile int retryCount = 0;

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getStartText() {
        return startText;
    }

    @Override
    public final String getDownloadDir() {
        return downloadDir;
    }

    @Override
    public final String getTempPath(String productName) {
        // Example: productName "demo" gives <downloadDir>demo.temp; the name is appended
        // unchanged.
        return new StringBuilder(downloadDir).append(productName).append(".temp").toString();
    }

    @Override
    public final String getApkPath(String productName) {
        return new StringBuilder(downloadDir).append(productName).append(".apk").toString();
    }

    @Override
    public final String getNoNetworkText() {
        return noNetworkText;
    }

    @Override
    public final String getConfirmText() {
        return confirmText;
    }

    @Override
    public final String getCancelText() {
        return cancelText;
    }

    @Override
    public final String getFailedText() {
        return failedText;
    }

    @Override
    public final String getWifiOnlyText() {
        return wifiOnlyText;
    }

    @Override
    public final int getRetryCount() {
        return retryCount;
    }
}
