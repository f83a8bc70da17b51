/*
 * Serializable pair of an order id and a cash amount held as a long. setCash takes an int, which
 * is widened to long when stored.
 */
package com.youdao.huihui.deals.data;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    private long cash;
    private String orderId;

    public OrderInfo(long cash, String orderId) {
        this.cash = cash;
        this.orderId = orderId;
    }

    public long getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
