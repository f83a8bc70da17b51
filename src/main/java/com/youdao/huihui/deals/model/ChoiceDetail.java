package com.youdao.huihui.deals.model;

import java.util.Map;

/**
 * Holds a goods id, a price string with a separate price-sign string, a stock count, an image URL
 * and a string-to-string map of extra details.
 */
public class ChoiceDetail {

    int goodsId;
    String goodsPrice;
    String goodsPriceSign;
    int stock;
    String imageUrl;
    Map<String, String> extraInfo;

    /**
     * Keeps the extraInfo map by reference, so later changes the caller makes to it show through
     * getExtraInfo. Prices stay strings, so no parsing or rounding happens here.
     */
    public ChoiceDetail(int goodsId, String goodsPrice, String goodsPriceSign, int stock, String imageUrl, Map<String, String> extraInfo) {
        this.goodsId = goodsId;
        this.goodsPrice = goodsPrice;
        this.goodsPriceSign = goodsPriceSign;
        this.stock = stock;
        this.imageUrl = imageUrl;
        this.extraInfo = extraInfo;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsPriceSign() {
        return goodsPriceSign;
    }

    public int getStock() {
        return stock;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }


}
