// Stand-in for the shop SDK's number parsing (com.kepler.jd.sdk.c.b), which is not served: a text
// that is not a number reads as 0.
package com.kepler.jd.sdk.c;

public class b {

    public static int a(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long b(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
