/*
 * Stand-in for the Weibo SDK 3.x AuthInfo (com.sina.weibo.sdk.auth; only a later, different API is
 * served): the app key, redirect address and scope of an authorization.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    final String appKey;
    final String redirectUrl;
    final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
