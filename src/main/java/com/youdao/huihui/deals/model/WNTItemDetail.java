/*
 * Extends a WNTItem with detail data: image URLs, tag, two descriptions, shop, brand introduction,
 * country, a map of extra info, purchase choices, an origin URL and an order-success percentage.
 * The constructor copies the price and Base fields through the WNTItem copy constructor and then
 * assigns the detail fields. Getters return the stored references directly, so callers share the
 * same map and lists.
 */
package com.youdao.huihui.deals.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CountryInfo;

/**
 * WNT物品详情
 */
public class WNTItemDetail extends WNTItem {

	/**
	 * These initial empty collections are replaced in the constructor by whatever is passed, null
	 * included.
	 */
	private Map<String, List<String>> extraInfoMap = new HashMap<>();
	private List<ChoiceDetail> choiceList = new ArrayList<>();
	private List<String> imageUrlList;
	private String tag;
	private String description;
    private String description2;
    private String shop;
	private BrandIntr brandIntr;
	private CountryInfo country;
	private String originUrl;
	private String orderSucceedPercent;

	public WNTItemDetail(WNTItem item, List<String> imageUrlList, String tag, String description, String description2,
                         String shop, BrandIntr brandIntr, CountryInfo country, Map<String, List<String>> extraInfoMap,
                         List<ChoiceDetail> choiceList, String originUrl, String orderSucceedPercent){
		// Runs the WNTItem copy constructor, which copies every price field, the brand and the
		// availability flag from item.
		super(item);
		this.imageUrlList = imageUrlList;
		this.tag = tag;
		this.description = description;
        this.description2 = description2;
        this.shop = shop;
		this.brandIntr = brandIntr;
		this.country = country;
		this.extraInfoMap = extraInfoMap;
		this.choiceList = choiceList;
		this.originUrl = originUrl;
		this.orderSucceedPercent = orderSucceedPercent;
	}

	public List<String> getImageUrlList() {
		return imageUrlList;
	}

	public String getTag() {
		return tag;
	}

	public String getDescription() {
		return description;
	}

	public String getDescription2() {
		return description2;
	}

	public String getShop() {
		return shop;
	}

	public BrandIntr getBrandIntr(){
		return brandIntr;
	}

	public CountryInfo getCountry() {
		return country;
	}

	public Map<String, List<String>> getExtraInfoMap() {
		return extraInfoMap;
	}

	public List<ChoiceDetail> getChoiceList() {
		return choiceList;
	}

	public String getOriginUrl() {
		return originUrl;
	}

	public String getOrderSucceedPercent() {
		return orderSucceedPercent;
	}

	@Override
	public String toString() {
		// Calls toString on extraInfoMap and choiceList directly, so it throws
		// NullPointerException if either was passed as null. The type and title come from the
		// inherited Base fields.
		return "WNTItemDetail:"+"type:"+type+"\ntitle:"+title+"\nbrand:"+brand+"\ndescription:"+description+"\ntotalPrice:"+totalPrice+"\nextraInfoMap:"+extraInfoMap.toString()+"\nChoiceList:"+choiceList.toString();
	}

}
