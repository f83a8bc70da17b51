package com.youdao.huihui.deals.search.model;

import java.util.List;

/**
 * A shop item with a coupon: images, title, price before the coupon, the coupon's value, monthly
 * sales, and whether the shop is a Tmall one (isTmall 1).
 */
public class TaoItemBean {
    private List<String> imageUrl;
    private String title;
    private double originPrice;
    private double discount;
    private int isTmall;
    private int salesMonthly;
    private String url;

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public int getIsTmall() {
        return isTmall;
    }

    public int getSalesMonthly() {
        return salesMonthly;
    }

    public String getUrl() {
        return url;
    }
}
