/*
 * Stand-in for the account sign-in SDK's entry point (com.netease.loginapi.URSdk, the maker's own
 * SDK, not fetched). No network: a request for an account with a password is answered as signed
 * in, with a fresh token in NEConfig; an empty account or password is refused. The callback runs
 * on the main thread, as the callers start AsyncTasks from it.
 */
package com.netease.loginapi;

import android.os.Handler;
import android.os.Looper;

import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;

import java.util.UUID;

public final class URSdk {
    /** Error code the callers show as "user does not exist". */
    static final int CODE_NO_ACCOUNT = 420;
    /** Error code the callers show as "wrong password". */
    static final int CODE_BAD_PASSWORD = 460;

    private final URSAPICallback callback;

    private URSdk(URSAPICallback callback) {
        this.callback = callback;
    }

    public static URSdk attach(URSAPICallback callback) {
        return new URSdk(callback);
    }

    public void requestURSLogin(final String account, final String password) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null || account.trim().length() == 0) {
                    callback.onError(URSAPI.LOGIN, 0, CODE_NO_ACCOUNT, null, null);
                } else if (password == null || password.length() == 0) {
                    callback.onError(URSAPI.LOGIN, 0, CODE_BAD_PASSWORD, null, null);
                } else {
                    NEConfig.signedIn(account, UUID.randomUUID().toString().replace("-", ""));
                    callback.onSuccess(URSAPI.LOGIN, null, null);
                }
            }
        });
    }
}
