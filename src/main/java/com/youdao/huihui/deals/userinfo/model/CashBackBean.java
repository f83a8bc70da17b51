/*
 * Holds one page of cash-back orders as a list of entries, each made only of strings for the shop
 * logo, title, rebate, order time, expected date and order cost; no constructor or setter here
 * assigns anything, so every getter returns null until the fields are filled from outside.
 */
package com.youdao.huihui.deals.userinfo.model;

import java.util.List;

/**
 * A page of cash-back orders.
 */
public class CashBackBean {
    private List<CashBackInfo> list;

    public List<CashBackInfo> getList() {
        return list;
    }

    /**
     * Amounts and dates are kept as strings, so any arithmetic or date comparison must parse them
     * first.
     */
    public static class CashBackInfo {
        private String logo;
        private String title;
        private String rebate;
        private String orderTime;
        private String expectedDate;
        private String orderCost;

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public String getRebate() {
            return rebate;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getExpectedDate() {
            return expectedDate;
        }

        public String getOrderCost() {
            return orderCost;
        }
    }
}
