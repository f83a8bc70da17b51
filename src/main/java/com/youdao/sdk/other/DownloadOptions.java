package com.youdao.sdk.other;

/**
 * Texts and paths of app downloads.
 */
public interface DownloadOptions {
    boolean isEnabled();

    String getTitle();

    String getStartText();

    String getDownloadDir();

    String getTempPath(String productName);

    String getApkPath(String productName);

    String getNoNetworkText();

    String getConfirmText();

    String getCancelText();

    String getFailedText();

    String getWifiOnlyText();

    int getRetryCount();

    /** The notification icon; 0 uses the app's icon. */
    default int getSmallIconResource() {
        return 0;
    }
}
