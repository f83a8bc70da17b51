/*
 * One coupon with a title, a description, validity date text, a code, availability and a discount.
 * Only the selected flag can change after construction. Implementing Serializable lets it go into
 * a Bundle or Intent extra, and every field is a primitive or a String, so all of them serialize.
 */
package com.youdao.huihui.deals.data;

import java.io.Serializable;

public class HuiCoupon implements Serializable {
    private boolean selected;
    private String title;
    private String about;
    private String validDate;
    private String code;
    private boolean available;
    private int discount;

    public HuiCoupon(boolean selected, String title, String about, String validDate, String code, boolean available, int discount) {
        this.selected = selected;
        this.title = title;
        this.about = about;
        this.validDate = validDate;
        this.code = code;
        this.available = available;
        this.discount = discount;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public String getAbout() {
        return about;
    }

    /**
     * Returns validDate, despite the underscore in the method name.
     */
    public String getValid_date() {
        return validDate;
    }

    public String getCode() {
        return code;
    }

    public boolean isAvailable() {
        return available;
    }

    public int getDiscount() {
        return discount;
    }
}
