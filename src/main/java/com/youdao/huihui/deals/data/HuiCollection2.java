/*
 * Holds one entry of the collection list, with every value set by the constructor and no setters.
 * Prices and the reduction stay text as received. Because the list-wide counts sit in each item, a
 * reader gets them from any single entry, and an empty list has no entry to carry them.
 */
package com.youdao.huihui.deals.data;

/**
 * A collected product or price alert as CollectionListLoader reads it. total and newNum are the
 * list-wide counts, copied into every item.
 */
public class HuiCollection2 {
    /**
     * With 12 collected entries, each of the 12 items carries total 12, so reading it from the
     * first item is enough.
     */
    private int total;
    /**
     * Repeated in each item in the same way as total.
     */
    private int newNum;
    private boolean available;
    private String title;
    private String purchaseUrl;
    private String imageUrl;
    private String merchantName;
    private String promotionInfo;
    private String priceUnit;
    private String currentPrice;
    private String reduction;
    private String time;
    private String type;
    private String jsonUrl;

    public HuiCollection2(int total, int newNum, boolean available, String title, String purchaseUrl, String imageUrl,
                          String merchantName, String promotionInfo, String priceUnit, String currentPrice,
                          String reduction, String time, String type, String jsonUrl) {
        this.total = total;
        this.newNum = newNum;
        this.available = available;
        this.title = title;
        this.purchaseUrl = purchaseUrl;
        this.imageUrl = imageUrl;
        this.merchantName = merchantName;
        this.promotionInfo = promotionInfo;
        this.priceUnit = priceUnit;
        this.currentPrice = currentPrice;
        this.reduction = reduction;
        this.time = time;
        this.type = type;
        this.jsonUrl = jsonUrl;
    }

    /**
     * Getters return fields as stored; a null passed to the constructor comes back as null.
     */
    public int getTotal() {
        return total;
    }

    public int getNewNum() {
        return newNum;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getTitle() {
        return title;
    }

    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getReduction() {
        return reduction;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }
}
