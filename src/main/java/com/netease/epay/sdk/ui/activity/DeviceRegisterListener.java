/*
 * Handles the device registration result. On success it starts an account info request when the
 * open-account flow is active, or otherwise dismisses the progress indicator. On failure it leaves
 * the SDK with the server's code and description.
 */
package com.netease.epay.sdk.ui.activity;

import com.netease.epay.sdk.core.EpaySdkConfig;
import com.netease.epay.sdk.net.AccountInfoRequest;
import com.netease.epay.sdk.net.BaseResponse;
import com.netease.epay.sdk.net.RequestListener;
import com.netease.epay.sdk.util.SdkUtil;

class DeviceRegisterListener implements RequestListener
{

    final DeviceRegisterActivity activity;

    DeviceRegisterListener(DeviceRegisterActivity deviceRegisterActivity)
    {
        activity = deviceRegisterActivity;
    }

    @Override
    public void onSuccess(BaseResponse response)
    {
        if (EpaySdkConfig.isOpenAccountFlow)
        {
            new AccountInfoRequest(activity).start();
        } else
        {
            SdkUtil.dismissProgress(activity);
        }
    }

    @Override
    public void onFailure(BaseResponse response)
    {
        SdkUtil.exitSdkWithError(activity, response.retCode, response.retDesc);
    }
}
