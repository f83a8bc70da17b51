/*
 * Result callback for setting the pay password, which reaches the activity through the request
 * listener it was built with. On success it shows a toast, acts on EpaySdkConfig.logicType and
 * then stores that type as lastLogicType. On failure it posts a ResultEvent carrying the
 * response's code and description.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.core.EpaySdkConfig;
import com.netease.epay.sdk.event.PwdSetEvent;
import com.netease.epay.sdk.event.ResultEvent;
import com.netease.epay.sdk.util.ResultCallback;
import com.netease.epay.sdk.util.SdkUtil;
import com.netease.epay.sdk.util.ToastUtil;

import unnamed.EventDispatcher;

class PwdSetCallback extends ResultCallback
{

    final PwdSetRequestListener listener;

    PwdSetCallback(PwdSetRequestListener pwdSetRequestListener)
    {
        super();
        listener = pwdSetRequestListener;
    }

    @Override
    protected void onSuccess(BaseActivity baseActivity)
    {
        ToastUtil.show(listener.activity, "支付密码设置成功");
        // default is written first but only runs for values not listed: 1, 2, 3, 802 and 901 take
        // their own branches.
        switch (EpaySdkConfig.logicType)
        {
            default:
                if (EpaySdkConfig.isOpenAccountFlow)
                {// 开通流程设置密码
                    EventDispatcher.getInstance().post(new PwdSetEvent(true));
                    listener.activity.finish();
                } else
                {// 其他流程
                    SdkUtil.exitSdk(listener.activity);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 802:
                // Without a short password, the flow continues after the progress is dismissed;
                // with one, the SDK exits with code 060007.
                if (!listener.activity.hasShortPwd)
                {
                    listener.activity.showLoading("");
                    SdkUtil.dismissProgress(listener.activity);
                } else
                {
                    SdkUtil.exitSdkWithError(listener.activity, "060007", "密码错误次数过多");
                }
                break;
            case 901:
                PwdSetEvent event = new PwdSetEvent();
                event.isSuccess = true;
                EventDispatcher.getInstance().post(event);
                SdkUtil.exitSdk(listener.activity);
                break;
        }
        // Recorded after the switch, so a later onFailure can still see a previous 903.
        EpaySdkConfig.lastLogicType = EpaySdkConfig.logicType;
    }



    @Override
    public void onFailure(BaseActivity baseActivity)
    {
        ResultEvent event = new ResultEvent();
        event.type = 11;
        // source is set to 2 when the current type is 902, 901 or 903, or the previous type was
        // 903; otherwise it keeps its default.
        if (EpaySdkConfig.logicType == 902 || EpaySdkConfig.logicType == 901 || EpaySdkConfig.logicType == 903 || EpaySdkConfig.lastLogicType == 903)
        {
            event.source = 2;
        }
        event.resultMsg = response.retDesc;
        event.toastMsg = response.retDesc;
        event.resultCode = response.retCode;
        EventDispatcher.getInstance().post(event);
    }
}
