/*
 * Builds a device identifier from telephony and settings ids, and trims a device secret string to
 * at most 25 characters.
 */
package com.netease.epay.sdk.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {

    public static String getDeviceUuid(Context context) {
        String devicestr = "";// 作为没有IMEI的情况的保护
        try {
            String DEVICE_ID = "";// Pad作为保护
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Prefixing "" turns a null result into the text "null", so the hashCode calls below
            // still work.
            final String tmDevice = "" + tm.getDeviceId();
            final String tmSerial = "" + tm.getSimSerialNumber();
            final String androidId = "" + Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // The ANDROID_ID hash is the high 64 bits. The low 64 bits are the device-id hash
            // shifted left 32, OR-ed with the SIM serial hash.
            UUID deviceUuid = new UUID(androidId.hashCode(),
                    ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            DEVICE_ID = deviceUuid.toString();

            if (TextUtils.isEmpty(DEVICE_ID)) {
                devicestr = UUID.randomUUID().toString();
            } else {
                devicestr = DEVICE_ID;
            }
        } catch (Exception e) {
            if (TextUtils.isEmpty(devicestr)) {
                devicestr = UUID.randomUUID().toString();// Unkown device
            }
        }
        // Removing the dashes leaves 32 hex characters.
        return devicestr.replaceAll("-", "");
    }

    /**
     * With 30 or more characters it keeps indexes 5 to 29. With 26 to 29 it keeps the last 25, so
     * length 28 gives substring(3). With 25 or fewer the input is returned unchanged.
     */
    public static String getDeviceSecret(String deviceSecret) {
        if (!TextUtils.isEmpty(deviceSecret)) {
            int size = deviceSecret.length();
            if (size >= 30) {
                return deviceSecret.substring(5, 30); // 取中间25位
            } else if (size > 25) {
                return deviceSecret.substring(size - 25);
            }
        } else {
            // 如果device为空，使用默认串
            return "YOUR_DEFAULT_DEVICE_SECRET";
        }
        return deviceSecret;
    }
}
