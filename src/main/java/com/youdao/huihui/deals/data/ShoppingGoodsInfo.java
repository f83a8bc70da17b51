/*
 * One cart line item. It holds the title, weight, int price and cash amount, count, stock number,
 * goods id, price rate, image URL, shipping fee, price unit, extra info, URL, type and promo
 * description. selected starts false and sufficient starts true; only count, selected, url and
 * type have setters.
 */
package com.youdao.huihui.deals.data;

import java.io.Serializable;

public class ShoppingGoodsInfo implements Serializable,Comparable{

    private String title;
    private int weight;
    private int price;
    private int cash_rmb;
    private int count;
    private int stockNum;
    private int goodsId;
    private double priceRate;
    private String imageUrl;
    private int shippingFee;
    private String priceUnit;
    private String extraInfo;
    private boolean selected = false;
    /**
     * Set by the constructor, which takes it as its second argument, and read through isAddOn.
     */
    private boolean addOn;
    private boolean sufficient = true;
    private String url;
    private String type;
    private String promoDesc;

    public ShoppingGoodsInfo(String title, boolean addOn, int weight, int price,
                             int cash_rmb, int count, int stockNum, int goodsId, double priceRate,
                             String imageUrl, int shippingFee, String priceUnit,
                             String extraInfo, String url, String type, String promoDesc) {
        this.title = title;
        this.addOn = addOn;
        this.weight = weight;
        this.price = price;
        this.cash_rmb = cash_rmb;
        this.count = count;
        this.stockNum = stockNum;
        this.goodsId = goodsId;
        this.priceRate = priceRate;
        this.imageUrl = imageUrl;
        this.shippingFee = shippingFee;
        this.priceUnit = priceUnit;
        this.extraInfo = extraInfo;
        this.url = url;
        this.type = type;
        this.promoDesc = promoDesc;
    }

    public boolean isAddOn() {
        return addOn;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public double getPriceRate() {
        return priceRate;
    }

    public int getShippingFee() {
        return shippingFee;
    }

    public int getWeight() {
        return weight;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getPrice() {
        return price;
    }

    public int getCash_rmb() {
        return cash_rmb;
    }

    public int getCount() {
        return count;
    }

    /**
     * Stores any value, with no check against stockNum.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getStockNum() {
        return stockNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSufficient() {
        return sufficient;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {this.url = url;}

    public String getType() {
        return type;
    }

    public void setType(String type) {this.type = type;}

    public String getPromo_desc() {
        return promoDesc;
    }

    /**
     * A stockNum of 0 or below counts as out of stock. If this item is out and the other is in
     * stock, 1 - 0 = 1, so this item sorts later. Two out-of-stock items, two in-stock items, or a
     * non-ShoppingGoodsInfo argument all give 0. With Collections.sort, which is stable, tied
     * items keep their prior order.
     */
    @Override
    public int compareTo(Object another) {    // 让无货的货排在最后
        if (another instanceof ShoppingGoodsInfo &&
                (stockNum <= 0 || ((ShoppingGoodsInfo) another).getStockNum() <= 0)) {
            return (stockNum <= 0 ? 1 : 0) - (((ShoppingGoodsInfo) another).getStockNum() <= 0 ? 1 : 0);
        } else {
            return 0;
        }
    }
}
