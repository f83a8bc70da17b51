// Stand-in for Umeng's update agent (not served). It checks no server and does nothing by itself:
// every check reports to the listener that there is no update.
package com.umeng.update;

import android.content.Context;

public final class UmengUpdateAgent {
    private static UmengUpdateListener updateListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    public static void update(Context context) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(UpdateStatus.No, null);
        }
    }

    public static void forceUpdate(Context context) {
        update(context);
    }

    /** Shows nothing: no update is ever found. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
