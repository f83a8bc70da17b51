/*
 * Stand-in for the account sign-in SDK's NEConfig (com.netease.loginapi, the maker's own SDK, not
 * fetched): holds the account, id and token of the last successful sign-in through URSdk.
 */
package com.netease.loginapi;

public final class NEConfig {
    private static String id;
    private static String token;
    private static String userName;

    private NEConfig() {
    }

    static synchronized void signedIn(String account, String newToken) {
        id = account;
        userName = account;
        token = newToken;
    }

    public static synchronized String getId() {
        return id;
    }

    public static synchronized String getToken() {
        return token;
    }

    public static synchronized String getUserName() {
        return userName;
    }
}
