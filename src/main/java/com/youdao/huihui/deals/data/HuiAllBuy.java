/*
 * Holds one listing's data, set once through the constructor. Prices, totals and times stay
 * strings as received, so formatting and any arithmetic are left to the code that shows them. The
 * fields are package-private and have no setters, but classes in this package can still change
 * them.
 */
package com.youdao.huihui.deals.data;

/**
 * A goods item of the search's "everyone buys" section, shown two to a row.
 */
public class HuiAllBuy {
    /**
     * Has no getter, like bestSeller, priceName and endTime; these can be read only from inside
     * this package.
     */
    String type;
    String title;
    String url;
    String imageUrl;
    String tagImageUrl;
    String comment;
    boolean bestSeller;
    String price;
    String priceUnit;
    String priceSign;
    String priceName;
    String totalPrice;
    String pubTime;
    String endTime;
    HuiMerchant merchant;
    /**
     * Held as an int, unlike the string price fields.
     */
    int sellCount;
    String priceTip;

    public HuiAllBuy(String type, String title, String url, String imageUrl, String tagImageUrl,
                     String comment, boolean bestSeller, String price, String priceUnit,
                     String priceSign, String priceName, String totalPrice, String pubTime,
                     String endTime, HuiMerchant merchant, int sellCount, String priceTip) {
        this.type = type;
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.tagImageUrl = tagImageUrl;
        this.comment = comment;
        this.bestSeller = bestSeller;
        this.price = price;
        this.priceUnit = priceUnit;
        this.priceSign = priceSign;
        this.priceName = priceName;
        this.totalPrice = totalPrice;
        this.pubTime = pubTime;
        this.endTime = endTime;
        this.merchant = merchant;
        this.sellCount = sellCount;
        this.priceTip = priceTip;
    }

    /**
     * Each getter returns its field directly with no default, so a null passed to the constructor
     * comes back as null.
     */
    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTagImageUrl() {
        return tagImageUrl;
    }

    public String getComment() {
        return comment;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getPriceSign() {
        return priceSign;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getPubTime() {
        return pubTime;
    }

    public HuiMerchant getMerchant() {
        return merchant;
    }

    public int getSellCount() {
        return sellCount;
    }

    public String getPriceTip() {
        return priceTip;
    }
}
