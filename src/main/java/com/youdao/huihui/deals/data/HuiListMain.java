/*
 * Wraps one row of the main list, which innerType tags as a goods entry, an all-buy entry or a
 * native ad. Each kind has its own field and constructor. The boolean checks test innerType before
 * touching goodsItem, so for other kinds they return false without reading the item. changeToAd
 * turns an existing row into an ad in place.
 */
package com.youdao.huihui.deals.data;

import com.youdao.sdk.nativeads.NativeResponse;

import unnamed.Logger;

public class HuiListMain {
    //类型
    public static final int TYPE_GOODS = 0;
    public static final int TYPE_ALL_BUY = 1;
    public static final int TYPE_AD = 2;

    //内部正真类型
    int innerType;

    HuiGoodsList goodsItem;
    HuiAllBuy allBuyItem;
    public NativeResponse adItem;

    public HuiListMain(HuiGoodsList goodsItem) {
        innerType = TYPE_GOODS;
        this.goodsItem = goodsItem;
    }
    public HuiListMain(HuiAllBuy allBuyItem) {
        innerType = TYPE_ALL_BUY;
        this.allBuyItem = allBuyItem;
    }

    public HuiListMain(NativeResponse adItem) {
        innerType = TYPE_AD;
        this.adItem = adItem;
    }

    /**
     * Nulls goodsItem and allBuyItem so the row holds only the ad, then writes the new type to the
     * log through Logger.error.
     */
    public void changeToAd(NativeResponse adItem) {
        innerType = TYPE_AD;
        goodsItem = null;
        allBuyItem = null;
        this.adItem = adItem;
        Logger.error("@@@", "innerType = " + innerType);
    }

    /**
     * Only TYPE_GOODS reads goodsItem; every other type takes the else branch and reads
     * allBuyItem.
     */
    public String getPubTime() {
        if (innerType == TYPE_GOODS) {
            return goodsItem.getPubTime();
        }else {
            return allBuyItem.getPubTime();
        }
    }

    public boolean isAllBuy() {
        return innerType == TYPE_ALL_BUY;
    }

    public boolean isActive() {
        return innerType == TYPE_GOODS && goodsItem.isActive();
    }

    public boolean isAD() {
        return innerType == TYPE_AD;
    }

    public boolean isBaicai() {
        return innerType == TYPE_GOODS && goodsItem.isBaicai();
    }

    public boolean isDeal() {
        return innerType == TYPE_GOODS && goodsItem.isDeal();
    }

    public boolean isSharedArticle() {
        return innerType == TYPE_GOODS && goodsItem.isSharedArticle();
    }

    public boolean isGoodsList() {
        return innerType == TYPE_GOODS && goodsItem.isGoodsList();
    }

    /**
     * Text for the all-buy kind. Nothing in this class reads it, and because it is a non-final
     * static, any code can reassign it.
     */
    public static String TYPE_STR_ALL_BUY = "大家都在买";

    public HuiGoodsList getGoodsItem() {
        return goodsItem;
    }

    public HuiAllBuy getAllBuyItem() {
        return allBuyItem;
    }
}
