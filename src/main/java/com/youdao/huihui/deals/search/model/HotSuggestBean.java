package com.youdao.huihui.deals.search.model;

/**
 * A hot search word and the search tab it belongs to ("taobao", "quanwang", "haitao" or
 * "zhekou").
 */
public class HotSuggestBean {
    private String name;
    private String tab;

    public HotSuggestBean(String name, String tab) {
        this.name = name;
        this.tab = tab;
    }

    public String getName() {
        return name;
    }

    public String getTab() {
        return tab;
    }
}
