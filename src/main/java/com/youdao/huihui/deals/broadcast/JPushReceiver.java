/*
 * Handles push broadcasts by branching on the intent action. Registration, unregister, custom
 * message and rich push callbacks are only logged. A received notification replaces the previous
 * one, and an opened notification launches a screen chosen from its JSON extra. Intents with no
 * extras are ignored. The static lastNotificationId carries over between broadcasts so each new
 * notification can cancel the one before it, while getContentType and the opened branch each parse
 * the same EXTRA_EXTRA JSON.
 */
package com.youdao.huihui.deals.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;

import com.youdao.huihui.deals.activity.BargainActivity;
import com.youdao.huihui.deals.activity.BrowserActivity;
import com.youdao.huihui.deals.activity.DetailActivity;
import com.youdao.huihui.deals.activity.MainActivity;
import com.youdao.huihui.deals.activity.OrderDetailActivity;
import com.youdao.huihui.deals.activity.PersonPriceAlertActivity;
import com.youdao.huihui.deals.activity.QingdanDetailActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.PushApi;
import unnamed.UrlBuilder;
import unnamed.Logger;
import unnamed.Analytics;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static Map<Integer, Integer> notificationIds = new HashMap<Integer, Integer>();
    /**
     * Id of the latest notification shown, with -1 meaning none yet. Being static, it lasts only
     * as long as the process.
     */
    private static int lastNotificationId = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Logger.debug("onReceive - " + intent.getAction() + ", extras: " + dumpExtras(bundle));
            if (PushApi.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                Logger.debug("接收Registration Id : " + bundle.getString(PushApi.EXTRA_REGISTRATION_ID));

            } else if (PushApi.ACTION_UNREGISTER.equals(intent.getAction())) {
                Logger.debug("接收UnRegistration Id : " + bundle.getString(PushApi.EXTRA_REGISTRATION_ID));

            } else if (PushApi.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Logger.debug("接收到推送下来的自定义消息: " + bundle.getString(PushApi.EXTRA_MESSAGE));

            } else if (PushApi.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                int notifactionId = bundle.getInt(PushApi.EXTRA_NOTIFICATION_ID);
                Logger.debug("接收到推送下来的通知的ID: " + notifactionId);
                Analytics.onEvent("push_notification_received");
                // Keeps a single push notification on screen. Example: id 5 arrives with no
                // earlier one, so nothing is cancelled and 5 is stored; then id 7 arrives, 5 is
                // cancelled and 7 is stored.
                if (lastNotificationId != -1) {
                    Integer lastNid = lastNotificationId;
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(lastNid);
                }
                lastNotificationId = notifactionId;
            } else if (PushApi.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Logger.debug("用户点击打开了通知");
                Analytics.onEvent("push_notification_opened");

                // 打开自定义的Activity
                int type = getContentType(bundle);
                String rawData = bundle.getString(PushApi.EXTRA_EXTRA);

                // Each numbered case adds its target's parent stack so that back navigation passes
                // through the declared parents. The default case and the error fallback add none
                // and open MainActivity alone.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                Intent i;
                try {
                    // A malformed extra, or any exception raised inside the switch, lands in the
                    // catch, which falls back to MainActivity. Every case adds its parent stack
                    // only after the steps that can throw.
                    String data = new JSONObject(rawData).optString("data");
                    switch (type) {
                        case 1:
                            i = new Intent(context, DetailActivity.class);
                            i.putExtra("EXTRA_CHANNEL_AND_ID", data);
                            stackBuilder.addParentStack(DetailActivity.class);
                            break;
                        case 2:
                            String url = UrlBuilder.toAbsoluteUrl(data);
                            i = new Intent(context, BrowserActivity.class);
                            i.putExtra("EXTRA_URL", url);
                            stackBuilder.addParentStack(BrowserActivity.class);
                            break;
                        case 3:
                            i = new Intent(context, BargainActivity.class);
                            stackBuilder.addParentStack(BargainActivity.class);
                            break;
                        case 4:
                            Analytics.onEvent("PUSH_NOTIFICATION_OPEN_REDUCTION");
                            i = new Intent(context, PersonPriceAlertActivity.class);
                            stackBuilder.addParentStack(PersonPriceAlertActivity.class);
                            break;
                        case 5:
                            Analytics.onEvent("push_logistic_click");
                            i = new Intent(context, OrderDetailActivity.class);
                            // Long.valueOf throws NumberFormatException for non-numeric data such
                            // as "abc", which sends the user to MainActivity instead.
                            i.putExtra("order_id", Long.valueOf(data));
                            stackBuilder.addParentStack(OrderDetailActivity.class);
                            break;
                        case 6:
                            i = new Intent(context, QingdanDetailActivity.class);
                            i.putExtra("EXTRA_CHANNEL_AND_ID", data);
                            stackBuilder.addParentStack(QingdanDetailActivity.class);
                            break;
                        default:
                            i = new Intent(context, MainActivity.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    i = new Intent(context, MainActivity.class);
                }
                stackBuilder.addNextIntent(i);
                // FLAG_ACTIVITY_NEW_TASK is required because the context of a broadcast receiver
                // is not an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Context.startActivities exists only from API 11, so older devices start just the
                // target, without its parent stack.
                if (Build.VERSION.SDK_INT >= 11) {
                    context.startActivities(stackBuilder.getIntents());
                } else {
                    context.startActivity(i);
                }
            } else if (PushApi.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Logger.debug("用户收到到RICH PUSH CALLBACK: " + bundle.getString(PushApi.EXTRA_EXTRA));

            } else {
                Logger.debug("Unhandled intent - " + intent.getAction());
            }
        }
    }

    /**
     * Reads content_type from the EXTRA_EXTRA JSON. When that is 0 or absent and the type field
     * equals "reduction", it returns 4, which opens the price alert screen. Any parse error
     * returns 0, which the caller maps to MainActivity.
     */
    private static int getContentType(Bundle bundle) {
        int type = 0;
        String rawData = bundle.getString(PushApi.EXTRA_EXTRA);
        try {
            JSONObject jo = new JSONObject(rawData);
            type = jo.optInt("content_type");
            if (type == 0) {
                if ("reduction".equals(jo.optString("type"))) {
                    type = 4;
                }
            }
        } catch (Exception e) {
        }


        return type;
    }

    /**
     * Builds one log line per extra. The notification id is read with getInt because it is stored
     * as an int; every other key is read with getString.
     */
    private static String dumpExtras(Bundle bundle) {
        // 打印所有的 intent extra 数据
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(PushApi.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
