/*
 * Carries download settings for one app: the caller fills the public appName and downloadUrl
 * fields, while the other settings keep fixed initial values returned by the DownloadOptions
 * getters. Paths are built by appending the product name and .temp or .apk to the download
 * directory.
 */
package com.youdao.sdk.common;

import android.os.Environment;

import com.youdao.sdk.other.DownloadOptions;

/**
 * A class that provides configurations of app downloading task.
 */
public class NativeIndividualDownloadOptions implements DownloadOptions {

    /**
     * Null until a caller sets it; nothing in this class reads it.
     */
    public String appName = null;

    /**
     * Null until a caller sets it, like appName.
     */
    public String downloadUrl = null;

    private volatile boolean enabled = true;
    private volatile String title = "应用下载";
    private volatile String startText = "开始下载...";
    private volatile String failedText = "下载失败";
    private volatile String wifiOnlyText = "网络环境为非WiFi，已停止下载";
    /**
     * Evaluated once per object from the external storage directory, with a trailing slash.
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
        // Example: productName "demo" becomes <downloadDir>demo.temp, and getApkPath gives
        // <downloadDir>demo.apk.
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
