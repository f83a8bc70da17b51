// Stand-in for the payment SDK's entry point (com.netease.epay.sdk.core.EpayHelper), the maker's
// own SDK, whose core is not in the project. It holds the static state the SDK's screens read and
// answers every payment as unpaid: pay() posts EpayEvent(RET_CODE_FAIL) on EventBus's default bus.
package com.netease.epay.sdk.core;

import android.content.Context;
import android.os.Handler;

import com.netease.epay.sdk.event.EpayEvent;
import com.netease.epay.sdk.net.SdkPaymentsResponse;

import de.greenrobot.event.EventBus;

public class EpayHelper {

    /** Result codes, also the msg of the EpayEvent the host receives: 11 paid, 12 failed. */
    public static final int RET_CODE_SUCC = 11;
    public static final int RET_CODE_FAIL = 12;
    public static final int RET_CODE_WEBVIEW = 13;

    /** The host's handler for results; nothing in this stand-in sets one. */
    public static Handler handler;
    public static SdkPaymentsResponse homeData;
    public static String orderId;
    public static String platformId;
    public static String platformSign;
    public static String orderAmount;
    public static String deviceId;
    public static int balanceTypeForPaySelector;
    public static int lastCheckIndex;

    public static void initUserByToken(String userId, String token) {
    }

    public static void initPlatform(String platformId, String version, String platformSign,
            String signExpireTime, String appPlatformId) {
        EpayHelper.platformId = platformId;
        EpayHelper.platformSign = platformSign;
    }

    public static void initSession(String orderPlatformId, String clientTimeStamp) {
    }

    /** No payment service can be reached: the order stays unpaid. */
    public static void pay(Context context, String orderId) {
        EpayHelper.orderId = orderId;
        EventBus.getDefault().post(new EpayEvent(RET_CODE_FAIL, "支付服务不可用"));
    }
}
