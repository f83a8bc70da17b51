/*
 * Starts YouDaoAppService when a broadcast arrives. If Tracker.canStartService allows it, the
 * service starts directly; otherwise a DelayedServiceStart holding the Tracker singleton and the
 * context is posted to run 100 ms later.
 */
package com.youdao.sdk.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.youdao.sdk.other.DelayedServiceStart;
import com.youdao.sdk.other.Tracker;

public class YouDaoTrackerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final Tracker tracker = Tracker.getInstance();
        Intent serviceIntent = new Intent(context, YouDaoAppService.class);
        if (Tracker.canStartService(context, serviceIntent)) {
            context.startService(serviceIntent);
        } else {
            // The Handler is bound to the thread running onReceive, so the delayed start runs on
            // that thread's looper.
            Handler handler = new Handler();
            handler.postDelayed(new DelayedServiceStart(tracker, context), 100);
        }
    }
}
