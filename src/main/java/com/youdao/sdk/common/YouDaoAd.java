/*
 * Holds one YouDaoOptions and one NativeDownloadOptions object, created when the class loads; the
 * getters return those same instances on every call, so all callers share them.
 */
package com.youdao.sdk.common;

@Deprecated
public class YouDaoAd {
    private static final YouDaoOptions options = new YouDaoOptions();
    private static final NativeDownloadOptions nativeDownloadOptions = 
            new NativeDownloadOptions();

    public static YouDaoOptions getOptions() {
        return options;
    }

    @Deprecated
    public static NativeDownloadOptions getNativeDownloadOptions() {
        return nativeDownloadOptions;
    }
}
