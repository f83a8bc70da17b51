// Stand-in for the shop SDK's error reporter (com.kepler.jd.sdk.a.b), which is not served: it logs
// the exception with the place id the caller gives.
package com.kepler.jd.sdk.a;

import android.util.Log;

public class b {

    public static void a(Throwable error, String where) {
        Log.w("kepler", where, error);
    }
}
