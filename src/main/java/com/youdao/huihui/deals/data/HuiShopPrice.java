/*
 * Holds one site's price offer for a product, plus two helpers for lists of offers.
 * PriceComparator puts available offers first, then recommended ones, then sorts by ascending
 * numeric price. setColorForShopPriceList gives each offer a color resource by comparing it with
 * the entry before it, so its result depends on the list's order. The comparator produces the
 * order that this color pass reads.
 */
package com.youdao.huihui.deals.data;

import com.youdao.huihui.deals.R;

import java.util.Comparator;
import java.util.List;

public class HuiShopPrice {

    boolean available;
    boolean recommend;
    String price;
    String siteName;
    String purchaseUrl;
    /**
     * Not set by the constructor, so it stays 0 until setColorRes or setColorForShopPriceList
     * assigns a color.
     */
    int colorRes;

    /**
     * A negative result puts o1 first. Example: an available offer against an unavailable one
     * gives -1. Two available, non-recommended offers priced "12" and "9.9" give
     * Double.compare(12.0, 9.9) = 1, so the 9.9 offer sorts first.
     */
    public static class PriceComparator implements Comparator<HuiShopPrice> {
        @Override
        public int compare(HuiShopPrice o1, HuiShopPrice o2) {
            int result = 0;
            if (o1.isAvailable() != o2.isAvailable()) {
                if (o1.isAvailable()) {
                    result = -1;
                } else {
                    result = 1;
                }
            } else {
                if (o1.isRecommend() != o2.isRecommend()) {
                    if (o1.isRecommend()) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                } else {
                    // If either price string does not parse, result stays 0 and the pair counts as
                    // equal.
                    try {
                        // Prices are compared numerically, so 10.2 sorts before 10.5.
                        result = Double.compare(Double.valueOf(o1.getPrice()), Double.valueOf(o2.getPrice()));
                    } catch (NumberFormatException ignored) {
                        // 保持原序
                    }
                }
            }
            return result;
        }
    }

    public HuiShopPrice(boolean available, boolean recommend, String price,
                 String siteName, String purchaseUrl) {
        this.available = available;
        this.recommend = recommend;
        this.price = price;
        this.siteName = siteName;
        this.purchaseUrl = purchaseUrl;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public String getPrice() {
        return price;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    /**
     * Walks the list once and changes each element's colorRes in place; an empty list does
     * nothing. colorMax becomes true once an entry gets the max color, or when the first entry is
     * unavailable. After that, every later available entry gets the max color. Example: available
     * recommended "9", available recommended "9", available non-recommended "10" become min, min,
     * max.
     */
    public static void setColorForShopPriceList(List<HuiShopPrice> shopPriceList) {
        boolean colorMax = false;
        for (int i = 0; i < shopPriceList.size(); i++) {
            HuiShopPrice shopPrice = shopPriceList.get(i);
            // The first entry has no predecessor, so it is judged only on its own flags.
            if (i == 0) {
                if (shopPrice.isAvailable()) {
                    if (shopPrice.isRecommend()) {
                        shopPrice.setColorRes(R.color.text_price_min);
                    } else {
                        shopPrice.setColorRes(R.color.text_price_max);
                        colorMax = true;
                    }
                } else {
                    shopPrice.setColorRes(R.color.text_price_unavailable);
                    colorMax = true;
                }
                continue;
            }
            if (shopPrice.isAvailable()) {
                HuiShopPrice prevShopPrice = shopPriceList.get(i - 1);
                // The price check is exact string equality, so "9" and "9.0" count as different
                // prices.
                if (!colorMax && shopPrice.getPrice().equals(prevShopPrice.getPrice())
                        && shopPrice.isRecommend()) {
                    shopPrice.setColorRes(R.color.text_price_min);
                } else {
                    shopPrice.setColorRes(R.color.text_price_max);
                    colorMax = true;
                }
            } else {
                // Unavailable entries after the first do not set colorMax, so they do not affect
                // the colors of later entries.
                shopPrice.setColorRes(R.color.text_price_unavailable);
            }
        }
    }
}
