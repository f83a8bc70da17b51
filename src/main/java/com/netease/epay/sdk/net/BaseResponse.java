/*
 * Parses the retcode/retdesc pair that every server reply shares. Subclasses call the String
 * constructor first and then read their own keys from the same JSON text.
 */
package com.netease.epay.sdk.net;

import android.text.TextUtils;

import org.json.JSONObject;

public class BaseResponse {
	
	public static final String RET_CODE_SUCCESS = "0000" ; 
	
	/**错误代码*/
	public String retcode;
	/**错误信息描述*/
	public String retdesc;
	
	
	/**
	 * Empty text, or text that is not a JSON object, falls through to code "-999". A valid object
	 * without retcode gets an empty string, so isSuccess is false.
	 */
	public BaseResponse(String resultStr) {
		if(!TextUtils.isEmpty(resultStr)){
			try{
				JSONObject jobby = new JSONObject(resultStr) ; 
				this.retcode = jobby.optString("retcode");
				this.retdesc = jobby.optString("retdesc");
				return;
			}catch(Exception e){
			}
		}
		retcode = "-999";
		retdesc = "SDK回包数据出错";
	}
	
	public BaseResponse(String retcode,String retdesc) {
		super();
		this.retcode = retcode;
		this.retdesc = retdesc;
	}


	/**
	 * True only for the exact string "0000".
	 */
	public boolean isSuccess(){
		return RET_CODE_SUCCESS.equals(retcode);
	}


	
	@Override
	public String toString() {
		return "BaseResponse [retcode=" + retcode + ", retdesc=" + retdesc
				+ "]";
	}
	
	

}
