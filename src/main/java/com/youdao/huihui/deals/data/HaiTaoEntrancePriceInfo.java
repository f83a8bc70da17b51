/*
 * Stores the price figures once, at construction, and returns them unchanged. Every field is
 * final, and nothing is computed here, so total_price is whatever the caller passed rather than a
 * sum of the parts.
 */
package com.youdao.huihui.deals.data;

/**
 * The one-key overseas purchase's price breakdown for a product page (POST
 * /app_global/goods/price.json), in cents. The sign, comment and shipping total it is built with
 * are not read.
 */
public class HaiTaoEntrancePriceInfo {
    private final String taxmsg;
    /**
     * Price in the source currency, which origin_unit names.
     */
    private final int origin_price;
    private final int goods_price;
    private final int global_shipping_fee;
    private final int tax;
    /**
     * Read through isB2C(), which follows the JavaBean naming for booleans.
     */
    private final boolean isB2C;
    private final String origin_unit;
    private final int local_shipping_fee;
    /**
     * Taken as given and not checked against the goods price, the two shipping fees and the tax;
     * for example, goods 1000, shipping 200, local 50 and tax 100 could arrive with any total.
     */
    private final int total_price;

    public HaiTaoEntrancePriceInfo(String taxmsg, int originPrice, int goodsPrice, int globalShippingFee, int tax,
                                   boolean isB2C, String originUnit, String originSign, String comment,
                                   int localShippingFee, int shippingFee, int totalPrice) {
        this.taxmsg = taxmsg;
        this.origin_price = originPrice;
        this.goods_price = goodsPrice;
        this.global_shipping_fee = globalShippingFee;
        this.tax = tax;
        this.isB2C = isB2C;
        this.origin_unit = originUnit;
        this.local_shipping_fee = localShippingFee;
        this.total_price = totalPrice;
    }

    /**
     * Each getter returns its field as stored, so a null string passed in comes back as null.
     */
    public String getTaxmsg() {
        return taxmsg;
    }

    public int getOrigin_price() {
        return origin_price;
    }

    public int getGoods_price() {
        return goods_price;
    }

    public int getGlobal_shipping_fee() {
        return global_shipping_fee;
    }

    public int getTax() {
        return tax;
    }

    public boolean isB2C() {
        return isB2C;
    }

    public String getOrigin_unit() {
        return origin_unit;
    }

    public int getLocal_shipping_fee() {
        return local_shipping_fee;
    }

    public int getTotal_price() {
        return total_price;
    }
}
