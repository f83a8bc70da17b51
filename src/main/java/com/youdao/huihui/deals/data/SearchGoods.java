/*
 * One goods entry in search results: its id, title, price string, merchant count and name, image
 * URL and purchase URL. It carries the item count that SearchData requires, and all values are
 * fixed at construction with no setters.
 */
package com.youdao.huihui.deals.data;

public class SearchGoods implements SearchData{
    int itemCount;
    String id;
    String title;
    String price;
    int merchantCount;
    String merchantName;
    String imageUrl;

    /**
     * Set by the constructor like the other fields and read only through getPurchaseUrl.
     */
    String purchaseUrl;

    public SearchGoods(int itemCount, String id, String title,
                  String price, int merchantCount, String merchantName,
                  String imageUrl, String purchaseUrl) {
        this.itemCount = itemCount;
        this.id = id;
        this.title = title;
        this.price = price;
        this.merchantCount = merchantCount;
        this.merchantName = merchantName;
        this.imageUrl = imageUrl;
        this.purchaseUrl = purchaseUrl;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getMerchantCount() {
        return merchantCount;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPurchaseUrl() {
        return purchaseUrl;
    }
}
