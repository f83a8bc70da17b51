/*
 * Holds one page of income records as a list of items, each with a title, date, status, code,
 * money amount and points value, all as strings. No constructor or setter here assigns them, so
 * the getters return null until the fields are filled from outside.
 */
package com.youdao.huihui.deals.userinfo.model;

import java.util.List;

/**
 * A page of income records: cash back, points (jifen) or cash.
 */
public class IncomeBean {
    private List<IncomeItem> list;

    public List<IncomeItem> getList() {
        return list;
    }

    /**
     * status and code are raw strings that this class gives no meaning to.
     */
    public static class IncomeItem {
        private String title;
        private String date;
        private String status;
        private String code;
        private String money;
        private String jifen;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }

        public String getCode() {
            return code;
        }

        public String getMoney() {
            return money;
        }

        public String getJifen() {
            return jifen;
        }
    }
}
