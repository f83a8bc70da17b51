/*
 * Holds the four counts of the personal centre as an immutable value: the constructor sets the
 * final ints once and the getters return them. No count is checked, so zero or negative values
 * pass through as given.
 */
package com.youdao.huihui.deals.data;

/**
 * The personal centre's counts from /app/u/count.json: letters, price alerts, cart items and
 * orders.
 */
public class PersonalCount {
    private final int letterCount;
    private final int alertCount;
    private final int cartCount;
    private final int orderCount;

    public PersonalCount(int letterCount, int alertCount, int cartCount, int orderCount) {
        this.letterCount = letterCount;
        this.alertCount = alertCount;
        this.cartCount = cartCount;
        this.orderCount = orderCount;
    }

    public int getLetterCount() {
        return letterCount;
    }

    public int getAlertCount() {
        return alertCount;
    }

    public int getCartCount() {
        return cartCount;
    }

    public int getOrderCount() {
        return orderCount;
    }
}
