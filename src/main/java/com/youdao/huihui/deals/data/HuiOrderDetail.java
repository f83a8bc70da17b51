/*
 * Holds one order's detail as a read-only value: the constructor takes all eighteen values at once
 * and the getters hand them back unchanged, with no setters and no derived figures. The price and
 * fee fields are kept separately as given, and nothing here adds them up or checks them against
 * totalPrice. The nested SampleAddress carries the receiver as three public fields.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

/**
 * 订单详情: an order with its address, goods, fees and logistics.
 */
public class HuiOrderDetail {

    private String orderTime;
    private String remark;
    private String status;
    private long orderId;
    /**
     * shippingFee, shippingFeeLocal and shippingFeeGlobal are three separate values, and no method
     * here combines them.
     */
    private int shippingFee;
    private int totalPrice;
    private List<ShoppingGoodsInfo> goodsList;
    private int goodsPriceRMB;
    private int taxPrice;
    private String merchant;
    private int discountPrice;
    // Each entry is "message#level#date".
    private List<String> logistic;
    private SampleAddress address;
    private int serviceFee;
    private String type;
    private List<String> captureUrlList;
    private int shippingFeeLocal;
    private int shippingFeeGlobal;

    /**
     * Stores each argument as is, and any of them may be null. The three lists and the address are
     * kept by reference, so a caller that changes them afterwards changes what the getters return.
     */
    public HuiOrderDetail(String orderTime, String remark, String status, long orderId, int shippingFee,
                          int totalPrice, List<ShoppingGoodsInfo> goodsList, int goodsPriceRMB, int taxPrice,
                          String merchant, int discountPrice, List<String> logistic, SampleAddress address,
                          int serviceFee, String type, List<String> captureUrlList, int shippingFeeLocal,
                          int shippingFeeGlobal) {
        this.orderTime = orderTime;
        this.remark = remark;
        this.status = status;
        this.orderId = orderId;
        this.shippingFee = shippingFee;
        this.totalPrice = totalPrice;
        this.goodsList = goodsList;
        this.goodsPriceRMB = goodsPriceRMB;
        this.taxPrice = taxPrice;
        this.merchant = merchant;
        this.discountPrice = discountPrice;
        this.logistic = logistic;
        this.address = address;
        this.serviceFee = serviceFee;
        this.type = type;
        this.captureUrlList = captureUrlList;
        this.shippingFeeLocal = shippingFeeLocal;
        this.shippingFeeGlobal = shippingFeeGlobal;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public List<ShoppingGoodsInfo> getGoodsList() {
        return goodsList;
    }

    public int getGoods_priceRMB() {
        return goodsPriceRMB;
    }

    public int getTax_price() {
        return taxPrice;
    }

    public String getMerchant() {
        return merchant;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    /**
     * Returns the stored list itself, so each entry still has to be split on '#' into its three
     * parts.
     */
    public List<String> getLogistic() {
        return logistic;
    }

    public SampleAddress getAddress() {
        return address;
    }

    public int getService_fee() {
        return serviceFee;
    }

    public String getType() {
        return type;
    }

    public List<String> getCaptureUrlList() {
        return captureUrlList;
    }

    public int getShippingFeeLocal() {
        return shippingFeeLocal;
    }

    public int getShippingFeeGlobal() {
        return shippingFeeGlobal;
    }

    /** The receiver of an order. */
    public static class SampleAddress {
        /**
         * Public, mutable fields with no getters, so whoever holds the address can change them in
         * place. The order keeps the same object, so it sees those changes.
         */
        public String phone;
        public String address;
        public String name;

        public SampleAddress(String phone, String address, String name) {
            this.phone = phone;
            this.address = address;
            this.name = name;
        }
    }
}
