/*
 * Stand-in for the Yixin SDK's YXAPIBaseBroadcastReceiver (im.yixin.sdk.api; not served): a
 * receiver for Yixin's refresh broadcast that would register the app id from a(). No Yixin app and
 * no network: it registers nothing.
 */
package im.yixin.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class YXAPIBaseBroadcastReceiver extends BroadcastReceiver {
    /** The app id to register with Yixin. */
    protected abstract String a();

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
