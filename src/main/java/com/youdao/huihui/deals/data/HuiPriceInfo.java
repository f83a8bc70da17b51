/*
 * Gathers price data for one product: a trend code and description, the current merchant, the
 * price history, per-shop prices, an optional lower price and the product title. getCurrentPrice
 * reads through to the history object instead of storing its own value.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

public class HuiPriceInfo {

    /**
     * priceTrend is an int code; this class stores it and priceTrendDesc without interpreting
     * either.
     */
    int priceTrend;
    String priceTrendDesc;

    //当前商家
    String merchantName;

    //价格历史
    HuiPriceHistory priceHistory;
    //各个商家的价格
    List<HuiShopPrice> shopPriceList;

    //是否有降低过的价格
    boolean lowerPriceFlag;
    //最低的降低过的价格
    double lowerPrice;

    //产品名
    String productTitle;

    public HuiPriceInfo(int priceTrend, String priceTrendDesc, String merchantName, HuiPriceHistory priceHistory,
                        List<HuiShopPrice> shopPriceList, boolean lowerPriceFlag, double lowerPrice,
                        String productTitle) {
        this.priceTrend = priceTrend;
        this.priceTrendDesc = priceTrendDesc;
        this.merchantName = merchantName;
        this.priceHistory = priceHistory;
        this.shopPriceList = shopPriceList;
        this.lowerPriceFlag = lowerPriceFlag;
        this.lowerPrice = lowerPrice;
        this.productTitle = productTitle;
    }

    public int getPriceTrend() {
        return priceTrend;
    }

    public String getPriceTrendDesc() {
        return priceTrendDesc;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public HuiPriceHistory getPriceHistory() {
        return priceHistory;
    }

    public List<HuiShopPrice> getShopPriceList() {
        return shopPriceList;
    }

    /**
     * The flag and lowerPrice are independent fields; nothing here checks the flag before
     * getLowerPrice returns its value.
     */
    public boolean hasLowerPrice() {
        return lowerPriceFlag;
    }

    public double getLowerPrice() {
        return lowerPrice;
    }

    /**
     * Needs a non-null priceHistory, because it calls through it on every call.
     */
    public double getCurrentPrice() {
        return priceHistory.getCurrentPrice();
    }

    public String getProductTitle() {
        return productTitle;
    }
}
