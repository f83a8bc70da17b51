/*
 * Builds bound-card records from JSON. The constructor copies five string fields from one object,
 * and createWithJsonArray turns an array into a list of items in the same order.
 */
package com.netease.epay.sdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 绑定卡的信息
 * 
 */
public class QuickPayCardsItem implements Serializable{
	
	private static final long serialVersionUID = -2279198408478770247L;
	
	public String bankNameCn;
	public String cardNo;
	public String card_type;
	public String mobilePhone;
	public String quickPayId;
	
	/**
	 * A null object leaves every field null. Otherwise optString turns each missing key into an
	 * empty string. Note that the JSON key "cardType" is stored in card_type.
	 */
	public QuickPayCardsItem(JSONObject jobby){
		if(jobby != null){
			this.bankNameCn = jobby.optString("bankNameCn");
			this.cardNo = jobby.optString("cardNo");
			this.card_type = jobby.optString("cardType");
			this.mobilePhone = jobby.optString("mobilePhone");
			this.quickPayId = jobby.optString("quickPayId");
		}
	}
	
	public static ArrayList<QuickPayCardsItem> createWithJsonArray(JSONArray jarr){
		// Returns null, not an empty list, when the array is null. A non-object element gives an
		// item whose fields are all null, so the list length always equals jarr.length().
		ArrayList<QuickPayCardsItem> quickPayCardsItems = null ;
		if(jarr!=null){
			int size = jarr.length();
			quickPayCardsItems = new ArrayList<QuickPayCardsItem>() ; 
			for (int i = 0; i < size; i++) {
				JSONObject jobj = jarr.optJSONObject(i) ; 
				quickPayCardsItems.add(new QuickPayCardsItem(jobj));
			}
		}
		return quickPayCardsItems;
	}

}
