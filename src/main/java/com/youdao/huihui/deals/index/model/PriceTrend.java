/*
 * Carries a product's price history as a list of time and price pairs, both kept as strings with
 * no parsing. getPrice_history returns the list itself, or null when it was never filled.
 */
package com.youdao.huihui.deals.index.model;

import java.util.List;

/**
 * The price history of a product, as the price-info answer gives it.
 */
public class PriceTrend {
    private List<PriceHistory> price_history;

    public List<PriceHistory> getPrice_history() {
        return price_history;
    }

    public static class PriceHistory {
        private String time;
        private String price;

        public PriceHistory(String time, String price) {
            this.time = time;
            this.price = price;
        }

        public String getTime() {
            return time;
        }

        public String getPrice() {
            return price;
        }
    }
}
