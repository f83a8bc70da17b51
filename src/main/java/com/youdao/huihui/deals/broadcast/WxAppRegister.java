/*
 * On any broadcast it receives, creates a WeChat API object and registers the app with WeChat, but
 * only if the installed WeChat supports the API. The same app ID string is used for both calls.
 */
package com.youdao.huihui.deals.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxAppRegister extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);

        // 将该app注册到微信
        if(api.isWXAppSupportAPI()) api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
