/*
 * Starts the SDK screens from a Context: the loading screen, the pay screen and the web view. The
 * pay screen always gets a home_succ flag. gotoPayWithError sets it to false and adds the UI style
 * plus the server error code and message as extras.
 */
package com.netease.epay.sdk.util;

import android.content.Context;
import android.content.Intent;

import com.netease.epay.sdk.ui.PayActivity;
import com.netease.epay.sdk.ui.ProgressActivity;
import com.netease.epay.sdk.ui.WebViewActivity;

public class JumpUtil {

    public static void gotoLoading(Context context) {
        Intent intent = new Intent(context, ProgressActivity.class);
        context.startActivity(intent);
    }

    public static void gotoPay(Context context) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("home_succ", true);
        context.startActivity(intent);
    }

    /**
     * styleType travels as msg_ui_style. The two strings go under the system error code and info
     * keys.
     */
    public static void gotoPayWithError(Context context, int styleType,
            String sysErrCode, String sysErrInfo) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("home_succ", false);
        intent.putExtra("msg_ui_style", styleType);
        intent.putExtra("msg_system_error_code", sysErrCode);
        intent.putExtra("msg_system_error_info", sysErrInfo);
        context.startActivity(intent);
    }
    public static void gotoWebView(Context context, String webViewUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // WebViewActivity cancels the payment if this extra is empty.
        intent.putExtra("webview_url", webViewUrl);
        context.startActivity(intent);
    }
}
