/*
 * Shopping cart summary: total weight, total price, tax and shipping fee as ints, the per-merchant
 * entries and a list of top tips. orderable starts false and msg starts as "" until their setters
 * are called, so a fresh instance reads as not orderable with an empty message.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

public class ShoppingChartList {
    private boolean orderable;
    private String msg;

    private int totalWeight;
    private int totalPrice;
    private int tax;
    private int shipFee;
    /**
     * Stored as passed, with no copy, like topTips.
     */
    private List<ShoppingMerchantInfo> chartList;
    private List<TopTip> topTips;

    public ShoppingChartList(int totalWeight, int totalPrice, int tax, int shipFee,
                             List<ShoppingMerchantInfo> chartList, List<TopTip> topTips) {
        this.totalWeight = totalWeight;
        this.totalPrice = totalPrice;
        this.tax = tax;
        this.shipFee = shipFee;
        this.chartList = chartList;
        this.topTips = topTips;
        msg = "";
    }

    public void setOrderable(boolean orderable) {
        this.orderable = orderable;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isOrderable() {
        return orderable;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public int getTax() {
        return tax;
    }

    public int getShipFee() {
        return shipFee;
    }

    public List<ShoppingMerchantInfo> getChartList() {
        return chartList;
    }

    public List<TopTip> getTopTips() {
        return topTips;
    }
}
