/*
 * Builds the text of the download prompt from the app's name.
 */
package com.youdao.sdk.other;

import android.content.Context;

public class DialogTextBuilder {
    public static String buildMessage(String appName, Context context) {
        // The Chinese text asks whether to download the named app, with the name placed inside the
        // question.
        return "是否下载" + appName + "？";
    }
}
