/*
 * Hands out the SDK's private shared preferences file, named "youdao_sdk", from any context.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesProvider {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("youdao_sdk", Context.MODE_PRIVATE);
    }
}
