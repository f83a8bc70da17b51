/*
 * Adds chargeId to the shared reply fields, parsed from the same JSON text. A missing key gives an
 * empty string; empty or unparsable text leaves it null while BaseResponse sets its fallback code.
 */
package com.netease.epay.sdk.net;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷支付
 * 
 * 
 */
public class SmsCodeResponse extends BaseResponse{

	public String chargeId ; 
	
	public SmsCodeResponse(String resultStr) {
		super(resultStr);
		if(!TextUtils.isEmpty(resultStr)){
			try{
				JSONObject jobby = new JSONObject(resultStr) ; 
				this.chargeId = jobby.optString("chargeId"); 
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
}
