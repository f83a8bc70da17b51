/*
 * Hashes text into a fixed-length key, used here to derive the device id udid.
 */
package com.youdao.sdk.other;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    /** The MD5 of the text, in lower-case hex. */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff makes the byte unsigned, so -1 prints as "ff" rather than a
                // negative value.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // The fallback is a decimal hashCode, not 32 hex digits, so keys of the two paths
            // differ in form.
            return String.valueOf(text.hashCode());
        }
    }
}
