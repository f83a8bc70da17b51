/*
 * Holds a product's price range, its current price and a map of past prices keyed by long values.
 * It also has a helper that strips a five-character leading part from a date string.
 */
package com.youdao.huihui.deals.data;

import java.util.Map;

public class HuiPriceHistory {
    /**
     * Length of the prefix that removeYear cuts. A string of exactly five characters passes the
     * check and yields an empty string.
     */
    public static final int YEAR_STRING_LENGTH = 5;

    double minPrice;
    double maxPrice;
    double currentPrice;
    /**
     * The map is kept by reference and returned as is by getPrices.
     */
    Map<Long, Double> prices;

    /**
     * Drops the first five characters. For a ten-character input, it returns
     * characters 5 through 9. Null or shorter input returns null.
     */
    public static String removeYear(String date) {
        if(date != null && date.length() >= YEAR_STRING_LENGTH) {
            return date.substring(YEAR_STRING_LENGTH);
        }
        return null;
    }

    public HuiPriceHistory(double minPrice, double maxPrice, double currentPrice, Map<Long, Double> prices) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.currentPrice = currentPrice;
        this.prices = prices;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public Map<Long, Double> getPrices() {
        return prices;
    }
}
