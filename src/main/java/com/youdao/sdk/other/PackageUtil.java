/*
 * Tells whether a package is installed by asking the package manager for its info; an empty or
 * null name gives false without any lookup.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {
    public static boolean isInstalled(String packageName, Context context) {
        if (StringUtil.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
