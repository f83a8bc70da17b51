// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which is not served. It
// answers every payment as unpaid: resultStatus 6001 (not the paid 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The answer pay() gives. No production code changes it; only a test may. */
    static volatile String result = "resultStatus={6001};memo={支付服务不可用};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return result;
    }
}
