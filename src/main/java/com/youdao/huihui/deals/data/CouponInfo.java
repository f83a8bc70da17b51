/*
 * Mutable pair of coupon counts, coupon and newCoupon, each with a getter and a setter that accept
 * any int.
 */
package com.youdao.huihui.deals.data;

public class CouponInfo {
    private int coupon;
    private int newCoupon;

    public CouponInfo(int coupon, int newCoupon) {
        this.coupon = coupon;
        this.newCoupon = newCoupon;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public int getNewCoupon() {
        return newCoupon;
    }

    public void setNewCoupon(int newCoupon) {
        this.newCoupon = newCoupon;
    }
}
