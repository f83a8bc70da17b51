/*
 * Holds one merchant's share of a checkout: name, logo, promotion tip and its link, local shipping
 * note, a link for adding items, the goods list, and a selection flag. Only the shipping note and
 * the flag can change after construction; the constructor fixes the rest.
 */
package com.youdao.huihui.deals.data;

import java.io.Serializable;
import java.util.List;

public class ShoppingMerchantInfo implements Serializable, Cloneable {

    /**
     * 商家名字
     */
    String shopName;

    /**
     * 商家的logo图片url
     */
    String shopLogo;

    /**
     * 商品在商家那里有参加活动的简介
     */
    String shopTip;

    /**
     * 商品在商家那里参加的活动简介的点击跳转地址
     */
    String shopTipUrl;

    /**
     * 本地配送
     */
    String localShippingPromotion;

    /**
     * 凑单的url
     */
    String coudanUrl;


    /**
     * 本次结算的商品信息列表
     */
    List<ShoppingGoodsInfo> goodsInfos;

    /**
     * 是否被选中
     */
    boolean selected;


    /**
     * selected is not a parameter, so a new instance starts unselected; the goods list reference
     * is stored as given, not copied.
     */
    public ShoppingMerchantInfo(String shopName, String shopLogo,
                                String shopTip, String shopTipUrl,
                                String localShippingPromotion, String coudanUrl,
                                List<ShoppingGoodsInfo> goodsInfos) {
        this.shopName = shopName;
        this.shopLogo = shopLogo;
        this.shopTip = shopTip;
        this.shopTipUrl = shopTipUrl;
        this.goodsInfos = goodsInfos;
        this.coudanUrl = coudanUrl;
        this.localShippingPromotion = localShippingPromotion;
    }


    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopTip() {
        return shopTip;
    }

    public String getShopTipUrl() {
        return shopTipUrl;
    }

    public String getLocalShippingPromotion() {
        return localShippingPromotion;
    }

    public void setLocalShippingPromotion(String localShippingPromotion) {
        this.localShippingPromotion = localShippingPromotion;
    }

    public String getCoudanUrl() {
        return coudanUrl;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this merchant.
     */
    public List<ShoppingGoodsInfo> getShoppingGoodsInfo() {
        return this.goodsInfos;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    /**
     * Object.clone makes a shallow copy: the copy shares the goods list, so changes to the list or
     * its goods show in both. If super.clone throws, the trace is printed and null is returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
