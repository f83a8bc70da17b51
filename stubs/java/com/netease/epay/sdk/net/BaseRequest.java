// Stand-in for the payment SDK's request (com.netease.epay.sdk.net.BaseRequest), the maker's own
// SDK: it collects the parameters as JSON, sends them through the SDK's HttpEngine on a worker
// thread and hands the response text ("" on failure) to the listener on the main thread. The
// payment server can't be had: SdkConfig names no address, so every request answers "".
package com.netease.epay.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.netease.epay.sdk.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest {

    private final JSONObject params = new JSONObject();

    public void addParam(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            AppLog.e("BaseRequest", "bad param " + key, e);
        }
    }

    /** Signs with the device's secret. */
    public void startRequest(String url, IOnResponseListener listener) {
        startRequest(url, true, listener);
    }

    public void startRequest(final String url, final boolean useDeviceId, final IOnResponseListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String content = new HttpEngine().sendHttpRequest(params, url, useDeviceId);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(content);
                    }
                });
            }
        }).start();
    }
}
