/*
 * Starts YouDaoAppService from a Runnable, so the start can be posted or scheduled rather than
 * done at once; Tracker.canStartService decides each time whether the start goes ahead.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.content.Intent;

import com.youdao.sdk.common.YouDaoAppService;

/**
 * Starts the SDK's service once it can be started.
 */
public class DelayedServiceStart implements Runnable {
    private final Tracker tracker;
    private final Context context;

    public DelayedServiceStart(Tracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        // An explicit intent naming the service class, checked before it is used to start the
        // service.
        Intent serviceIntent = new Intent(context, YouDaoAppService.class);
        // When the check fails, nothing happens and the task does not reschedule itself.
        if (Tracker.canStartService(context, serviceIntent)) {
            context.startService(serviceIntent);
        }
    }
}
