/*
 * Holds one discount deal from the coupon-topic search as read-only fields. discount and pub_time
 * stay strings, and merchant uses the shared Merchant model rather than a nested class.
 */
package com.youdao.huihui.deals.search.model;

import com.youdao.huihui.deals.model.Merchant;

/**
 * A discount deal found by the coupon-topic search.
 */
public class DealsBean {
    private long id;
    private String title;
    private String sub_title;
    private String image_url;
    private String discount;
    private String pub_time;
    private Merchant merchant;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPub_time() {
        return pub_time;
    }

    public Merchant getMerchant() {
        return merchant;
    }
}
