/*
 * Plain stand-in for the customer-service SDK's Unicorn (com.qiyukf.unicorn.api, the maker's own,
 * not fetched): the service is not rebuilt, so it does nothing.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public final class Unicorn {
    private Unicorn() {
    }

    public static void setUserInfo(YSFUserInfo userInfo) {
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
