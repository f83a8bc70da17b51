/*
 * Base item plus a free-text time description, copied from a built Base at construction.
 */
package com.youdao.huihui.deals.model;

public class BrandDay extends Base {

    String timeDesc;

    public BrandDay(Base base, String timeDesc) {
        super(base);
        this.timeDesc = timeDesc;
    }

    public String getTimeDesc() {
        return timeDesc;
    }


}
