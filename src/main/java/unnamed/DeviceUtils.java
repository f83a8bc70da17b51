package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.youdao.huihui.deals.DealsApplication;

/**
 * Facts about the device the app runs on.
 */
public final class DeviceUtils {

    /** A low-memory device, on which the system restricts what apps may keep running. */
    public static boolean isRestrictedDevice() {
        ActivityManager am = (ActivityManager) DealsApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        return am.isLowRamDevice();
    }
}
