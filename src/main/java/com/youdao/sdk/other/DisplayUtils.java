/*
 * Converts density-independent sizes to pixels.
 */
package com.youdao.sdk.other;

import android.content.Context;

public class DisplayUtils {
    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, which
        // truncates to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
