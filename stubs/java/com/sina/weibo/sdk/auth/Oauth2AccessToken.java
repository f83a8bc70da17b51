/*
 * Stand-in for the Weibo SDK 3.x Oauth2AccessToken (com.sina.weibo.sdk.auth; only a later,
 * different API is served): a token, its user and its expiry time. expires_in is in seconds from
 * now; getExpiresTime is the absolute time in milliseconds.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String token = "";
    private String uid = "";
    private long expiresTime;

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token == null ? "" : token;
        try {
            expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        } catch (NumberFormatException e) {
            expiresTime = 0;
        }
    }

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken(values.getString("access_token"),
                values.getString("expires_in"));
        accessToken.setUid(values.getString("uid"));
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid == null ? "" : uid;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
