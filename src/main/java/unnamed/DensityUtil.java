package unnamed;

import android.content.Context;

import com.youdao.huihui.deals.DealsApplication;

/**
 * Converts between dp and pixels with the display density of the app, or of a given context.
 */
public final class DensityUtil {

    public static int dpToPx(float dp) {
        return dpToPx(DealsApplication.getInstance(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
