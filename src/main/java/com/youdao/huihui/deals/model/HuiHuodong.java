/*
 * Base item plus one double ratio, copied from a built Base at construction.
 */
package com.youdao.huihui.deals.model;

public class HuiHuodong extends Base {

    double ratio;

    public HuiHuodong(Base base, double ratio) {
        super(base);
        this.ratio = ratio;
    }

    public double getRatio() {
        return ratio;
    }

}
