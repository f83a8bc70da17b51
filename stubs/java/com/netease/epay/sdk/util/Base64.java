// Stand-in for the payment SDK's Base64 codec (com.netease.epay.sdk.util.Base64), the maker's own
// SDK, used by RSA for keys, ciphertext and signatures: standard Base64.
package com.netease.epay.sdk.util;

public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
