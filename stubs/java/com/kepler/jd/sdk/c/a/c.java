// Stand-in for the shop SDK's logger (com.kepler.jd.sdk.c.a.c), which is not served.
package com.kepler.jd.sdk.c.a;

import android.util.Log;

public class c {

    public static void b(String tag, String message) {
        Log.d(tag, message);
    }
}
