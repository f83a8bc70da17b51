/*
 * Holds an article entry: the Base fields come from super(b), plus a display ratio, a JSON URL for
 * the article and a small-layout flag.
 */
package com.youdao.huihui.deals.model;

/**
 * 惠說資訊
 */
public class HuiZixun extends Base{

	double ratio;
	String jsonUrl;
    boolean isSmall;

    public HuiZixun(Base b, double ratio, String json, boolean isSmall) {
        super(b);
        this.ratio = ratio;
        this.jsonUrl = json;
        this.isSmall = isSmall;
    }

    public double getRatio() {
        return ratio;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public boolean isSmall() {
        return isSmall;
    }
}
