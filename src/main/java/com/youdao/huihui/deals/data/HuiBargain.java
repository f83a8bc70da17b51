/*
 * Holds one bargain's texts, links and image list as given to the constructor. No setters exist,
 * and the image list has no getter, so it can be read only inside this class.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

/**
 * 白菜价: a bargain with the comment that recommends it and the pictures of its items.
 */
public class HuiBargain {
    private String product;
    private String price;
    private String commentUser;
    private String commentDetail;
    private String merchantName;
    private String imageUrl;
    private String purchaseUrl;
    /**
     * The caller's list is stored by reference, so later changes the caller makes to it show here
     * too.
     */
    private List<ImageItems> items;

    public HuiBargain(String product, String price, String commentUser, String commentDetail,
                      String merchantName, String imageUrl, String purchaseUrl, List<ImageItems> items) {
        this.product = product;
        this.price = price;
        this.commentUser = commentUser;
        this.commentDetail = commentDetail;
        this.merchantName = merchantName;
        this.imageUrl = imageUrl;
        this.purchaseUrl = purchaseUrl;
        this.items = items;
    }

    /**
     * Getters return fields as stored; price is kept as text, so no number formatting happens
     * here.
     */
    public String getProduct() {
        return product;
    }

    public String getPrice() {
        return price;
    }

    public String getCommentUser() {
        return commentUser;
    }

    public String getCommentDetail() {
        return commentDetail;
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
