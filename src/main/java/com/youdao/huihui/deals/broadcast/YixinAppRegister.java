/*
 * Extends the Yixin SDK's base broadcast receiver and supplies one fixed string through the
 * overridden hook.
 */
package com.youdao.huihui.deals.broadcast;

import im.yixin.sdk.api.YXAPIBaseBroadcastReceiver;

public class YixinAppRegister extends YXAPIBaseBroadcastReceiver {
    
    @Override
    protected String a() {
        return "YOUR_YIXIN_APP_ID";
    }
}
