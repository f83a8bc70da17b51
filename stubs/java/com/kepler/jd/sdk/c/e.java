// Stand-in for the shop SDK's file helpers (com.kepler.jd.sdk.c.e), which is not served. c(): the
// folder the SDK's modules are unpacked in (under the app's temporary folder); a(File): its MD5 in hex.
package com.kepler.jd.sdk.c;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class e {

    public static File c() {
        return new File(System.getProperty("java.io.tmpdir"), "kepler");
    }

    /** Returns null when the file can't be read. */
    public static String a(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md5.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte x : md5.digest()) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException ex) {
            return null;
        }
    }
}
