package com.youdao.sdk.common;

/**
 * What the SDK may do on an ad click. browserViewClass names a View with a
 * (Context, YouDaoBrowserSniffer) constructor to show in YouDaoBrowser; null uses YouDaoBrowserView.
 */
public class YouDaoOptions {
    public volatile boolean openAppLinkEnabled = true;
    public volatile boolean apkDownloadEnabled = true;
    public volatile boolean browserEnabled = true;
    public volatile String browserViewClass = null;
}
