/*
 * Listens for package-added broadcasts and only logs the installed package's data URI. The static
 * field and synchronized register make sure only one receiver is ever created and registered per
 * process; later calls do nothing.
 */
package com.youdao.sdk.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.youdao.sdk.other.Logger;

/**
 * Watches for the install of a downloaded app; registered once, on the application context.
 */
public class PackageInstallBroadcastReceiver extends BroadcastReceiver {
    private static PackageInstallBroadcastReceiver registered;

    public static synchronized void register(Context context) {
        if (registered == null) {
            registered = new PackageInstallBroadcastReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            // Package broadcasts carry package: URIs, and without this scheme the filter would
            // match none of them.
            filter.addDataScheme("package");
            // Registering on the application context keeps the receiver alive past the caller's
            // activity.
            context.getApplicationContext().registerReceiver(registered, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("Installed " + intent.getDataString());
    }
}
