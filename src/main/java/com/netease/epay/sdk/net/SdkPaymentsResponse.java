/*
 * Parses the checkout entry reply. BaseResponse reads retcode and retdesc, then this constructor
 * reads the amount, balance, pay-method strings, active flag and bound-card list from the same
 * JSON text.
 */
package com.netease.epay.sdk.net;

import android.text.TextUtils;

import com.netease.epay.sdk.entity.QuickPayCardsItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入收银台的接口
 * 
 */
public class SdkPaymentsResponse extends BaseResponse{
	
	/**支付金额*/
	public String amount;
	/**余额*/
	public String balance;
	/**默认支付方式*/
	public String defaultPayMethod ;
	
	/** 可用的支付方式*/
	public String usablePayMethod ;
	
	/**用户状态是否活跃*/
	public boolean isActive;
	
	/** 绑卡信息*/
	public ArrayList<QuickPayCardsItem> quickPayCards ;
	

	public SdkPaymentsResponse(String resultStr) {
		super(resultStr);
		if(!TextUtils.isEmpty(resultStr)){
			try{
				JSONObject jobby = new JSONObject(resultStr) ; 
				
				this.amount = jobby.optString("amount");
				this.balance = jobby.optString("balance");
				this.defaultPayMethod = jobby.optString("defaultPayMethod");
				this.usablePayMethod = jobby.optString("usablePayMethod");
				// Only the value 1 counts as active; a missing key gives optInt's default 0, so
				// false.
				this.isActive = jobby.optInt("isActive") == 1;
				// quickPayCards stays null when the key is missing or is not an array.
				this.quickPayCards = QuickPayCardsItem.createWithJsonArray(jobby.optJSONArray("quickPayCards"));		
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}

	
	

}
