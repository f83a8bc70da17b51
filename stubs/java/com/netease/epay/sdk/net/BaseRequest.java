// Stand-in for the payment SDK's request (com.netease.epay.sdk.net.BaseRequest), the maker's own
// SDK. The payment server can't be had, so no request leaves the device: the listener gets "" on
// the main thread, as when the server is unreachable, which BaseResponse reads as retcode "-999".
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

    public void startRequest(String url, IOnResponseListener listener) {
        startRequest(url, true, listener);
    }

    public void startRequest(String url, boolean useDeviceId, final IOnResponseListener listener) {
        AppLog.d("BaseRequest", "no payment server for " + url + " " + params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse("");
            }
        });
    }
}
