/*
 * Pair of a help subtitle and its text, set in the constructor and read through getters.
 */
package com.youdao.huihui.deals.data;

public class HelpSubInfo {

    String subTitle;
    String info;

    public HelpSubInfo(String subTitle, String info) {
        this.subTitle = subTitle;
        this.info = info;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getInfo() {
        return info;
    }
}
