// Stand-in for the payment SDK's settings (com.netease.epay.sdk.core.SdkConfig), the maker's own
// SDK. No payment server can be had, so no address is set and BaseRequest reaches none (a test
// may point these at a server of its own).
package com.netease.epay.sdk.core;

public class SdkConfig {

    public static String appControllerUrl = "";
    public static String appQuickSmsUrl = "";
    public static String appPayUrl = "";

    /** AppLog writes only while this is true. */
    public static boolean isDebug = false;
}
