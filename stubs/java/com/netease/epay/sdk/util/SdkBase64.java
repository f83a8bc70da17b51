// Stand-in for the payment SDK's Base64 encoder (com.netease.epay.sdk.util.SdkBase64), the maker's
// own SDK: standard Base64 on one line.
package com.netease.epay.sdk.util;

public class SdkBase64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
