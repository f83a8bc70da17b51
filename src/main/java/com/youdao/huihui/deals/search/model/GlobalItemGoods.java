/*
 * Holds one goods entry as a Serializable bean of plain fields. Each field has a getter and setter
 * that store and return the value unchanged. Nothing is validated or converted: several flag-like
 * values are kept as strings, counts as longs and prices as doubles. Every field except isCashBack
 * starts at the Java default of null or 0 until its setter is called.
 */
package com.youdao.huihui.deals.search.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes one from the class structure, so adding,
 * removing or retyping a field makes previously serialized instances unreadable.
 */
public class GlobalItemGoods implements Serializable {

    private String domain;
    private String title;
    private String subTitle;
    private String url;
    private String imageURL;
    private String brand;
    /**
     * Kept as a String, not a boolean, so whatever text the setter receives, including null, is
     * stored as is.
     */
    private String isPriority;
    private String goodsId;
    /**
     * shop_name and comm_num keep their underscores, and their accessors repeat them as
     * getShop_name and getComm_num.
     */
    private String shop_name;
    private String crumb;
    private String available;
    /**
     * Also a String despite its flag-like name, and separate from the numeric lowPrice below;
     * nothing ties the two together.
     */
    private String islowPrice;
    private String priceStatus;
    private String mall;
    /**
     * Counts are primitive longs, so an unset count reads as 0 and cannot be told apart from a
     * real zero.
     */
    private long comm_num;
    private long saleMonthly;
    /**
     * Stored as text; no parsing or format check is applied.
     */
    private String timestamp;
    /**
     * The four prices are doubles with 0.0 as the unset value, and no relation among them, such as
     * lowPrice not exceeding price, is enforced.
     */
    private double price;
    private double historyPrice;
    private double latestPrice;
    private double lowPrice;
    /**
     * The explicit false matches the Java default, so an object whose setter was never called
     * reports no cash back.
     */
    private boolean isCashBack = false;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getCrumb() {
        return crumb;
    }

    public void setCrumb(String crumb) {
        this.crumb = crumb;
    }

    public long getComm_num() {
        return comm_num;
    }

    public void setComm_num(long comm_num) {
        this.comm_num = comm_num;
    }

    public long getSaleMonthly() {
        return saleMonthly;
    }

    public void setSaleMonthly(long saleMonthly) {
        this.saleMonthly = saleMonthly;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getIsPriority() {
        return isPriority;
    }

    public void setIsPriority(String isPriority) {
        this.isPriority = isPriority;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getHistoryPrice() {
        return historyPrice;
    }

    public void setHistoryPrice(double historyPrice) {
        this.historyPrice = historyPrice;
    }

    public double getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(double latestPrice) {
        this.latestPrice = latestPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getIslowPrice() {
        return islowPrice;
    }

    public void setIslowPrice(String islowPrice) {
        this.islowPrice = islowPrice;
    }

    public String getPriceStatus() {
        return priceStatus;
    }

    public void setPriceStatus(String priceStatus) {
        this.priceStatus = priceStatus;
    }

    /**
     * The accessor pair is isCashBack and setCashBack, with no separate getIsCashBack.
     */
    public boolean isCashBack() {
        return isCashBack;
    }

    public void setCashBack(boolean isCashBack) {
        this.isCashBack = isCashBack;
    }

    public String getMall() {
        return mall;
    }

    public void setMall(String mall) {
        this.mall = mall;
    }

}
