// Stand-in for the payment SDK's digest helper (com.netease.epay.sdk.util.DigestUtil), the maker's
// own SDK: lower-case hex MD5, of a text and, for a request's sign, of the text followed by the secret.
package com.netease.epay.sdk.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    public static String digest(String text, String secret) {
        return getMD5(text + secret);
    }

    public static String getMD5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
