/*
 * Reads the device ids once into a process-wide instance and reports the active network kind on
 * each call. The id fields are fixed at construction, while getNetworkType asks the system every
 * time.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * The device ids and network kind that requests and trackers carry.
 */
public class DeviceInfo {
    public enum DeviceInfoKey {
        WIFI, MOBILE, UNKNOWN
    }

    /**
     * Created by the first getInstance call; later calls get this same object whatever context
     * they pass.
     */
    private static DeviceInfo instance;
    private final Context context;
    public final String udid;
    public final String auid;

    private DeviceInfo(Context context) {
        // Keeping the application context lets the singleton outlive any activity that first asked
        // for it.
        this.context = context.getApplicationContext();
        String androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // udid is the MD5 hex of ANDROID_ID. When the id is null, both udid and auid are empty
        // strings.
        this.udid = androidId == null ? "" : DigestUtil.digest(androidId);
        this.auid = androidId == null ? "" : androidId;
    }

    /**
     * Synchronized so that two threads calling first cannot build two instances.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    /** No device id is read: the app holds no phone-state permission. */
    public final String getImei() {
        return "";
    }

    public final DeviceInfoKey getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager and no active network are both reported as UNKNOWN.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null) {
            return DeviceInfoKey.UNKNOWN;
        }
        // Any active network that is not Wi-Fi, not only cellular, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? DeviceInfoKey.WIFI : DeviceInfoKey.MOBILE;
    }
}
