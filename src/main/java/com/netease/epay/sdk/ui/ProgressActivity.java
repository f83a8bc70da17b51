/*
 * Runs the SDK's loading step: onCreate derives a device id, shows a loading dialog and sends a
 * sendUid request. When that succeeds, deviceRequestListener either asks for payment methods or,
 * if EpayHelper.homeData is already cached, goes straight to the pay screen. homeRequestListener
 * caches the reply in EpayHelper.homeData, opens the pay screen in its success or error form and
 * finishes. State is shared through EpayHelper's static fields.
 */
package com.netease.epay.sdk.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.SdkConfig;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.BaseResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.SdkPaymentsResponse;
import com.netease.epay.sdk.util.AppLog;
import com.netease.epay.sdk.util.DeviceUtil;
import com.netease.epay.sdk.util.JumpUtil;
import com.netease.epay.sdk.util.LogicUtil;

public class ProgressActivity extends SdkActivity{

    /**
     * Set in onCreate. Both listeners check it together with isFinishing, so a reply that arrives
     * after the activity has finished is ignored.
     */
    private ProgressActivity self;
    private LoadingFragment fragment;
    
    private IOnResponseListener deviceRequestListener = new IOnResponseListener() {
        @Override
        public void onResponse(String content) {
            if(self != null && !self.isFinishing()){
                AppLog.d("deviceResp = " + content);
                BaseResponse resp = new BaseResponse(content);
                if(resp.isSuccess()){
                    // A cached result skips the second request.
                    if(EpayHelper.homeData == null){
                        BaseRequest req = new BaseRequest();
                        req.addParam("action", "queryPaymentMethodBySdk");
                        req.addParam("order_id", EpayHelper.orderId);
                        req.startRequest(SdkConfig.appControllerUrl, homeRequestListener);
                    }else{
                        JumpUtil.gotoPay(self);
                        self.finish();
                    }
                }else{
                    // cancelPay reports the failure and finishes this activity. The loading dialog
                    // goes with it.
                    LogicUtil.cancelPay(self, resp.retcode, resp.retdesc);
                }
            }
        }
    };
    
    private IOnResponseListener homeRequestListener = new IOnResponseListener() {
        @Override
        public void onResponse(String content) {
            if(self != null && !self.isFinishing()){
                SdkPaymentsResponse resp = new SdkPaymentsResponse(content);
                fragment.dismissAllowingStateLoss();
                // The reply is cached even when it failed. While it stays non-null, the sendUid
                // handler skips this query and opens the pay screen directly.
                EpayHelper.homeData = resp;
                if(resp.isSuccess()){
                    JumpUtil.gotoPay(self);
                }else{
                    JumpUtil.gotoPayWithError(self, 27, resp.retcode, resp.retdesc);
                }
                self.finish();
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaysdk_actv_pay);
        self = this;
        // This must run before the request below, which sends it as the uid parameter.
        EpayHelper.deviceId = DeviceUtil.getDeviceUuid(this);//获取deviceId
        FragmentManager fm = getSupportFragmentManager();  
        fragment = new LoadingFragment(); //创建一个DialogFragment  
        fragment.show(fm, "fragment_loading"); //展示
        
        //发送uid
        BaseRequest req = new BaseRequest();
        req.addParam("action", "sendUid");
        req.addParam("mobile_os_type", 4);
        req.addParam("uid", EpayHelper.deviceId);
        req.startRequest(SdkConfig.appControllerUrl, false, deviceRequestListener);
    }

}
