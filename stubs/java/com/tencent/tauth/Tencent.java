/*
 * Stand-in for the QQ SDK's Tencent (com.tencent.tauth; not served). No network and no QQ app: it
 * holds no session, and a sign-in answers, on the main thread, that QQ is not installed.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "QQ is not installed", null));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No QQ screen was started, so no result belongs to a sign-in.
    }
}
