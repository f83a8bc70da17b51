/*
 * Detail view of a search result: a title, an item count, an image URL, a display price and a list
 * of site offers. The constructor takes imageUrl before price, the reverse of the field order. The
 * offer list is stored as passed, so HuiShopPrice.setColorForShopPriceList can color it in place.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

public class SearchDetailData{
    String title;
    int itemCount;
    String price;
    String imageUrl;

    List<HuiShopPrice> priceList;

    public SearchDetailData(String title, int itemCount, String imageUrl,
                             String price, List<HuiShopPrice> priceList) {
        this.title = title;
        this.itemCount = itemCount;
        this.price = price;
        this.imageUrl = imageUrl;
        this.priceList = priceList;
    }

    public String getTitle() {
        return title;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public List<HuiShopPrice> getPriceList() {
        return priceList;
    }
}
