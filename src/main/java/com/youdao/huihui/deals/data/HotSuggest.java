package com.youdao.huihui.deals.data;

/**
 * A hot search word shown in the query screen's grid.
 */
public class HotSuggest {
    String name;

    public HotSuggest(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
