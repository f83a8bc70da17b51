package com.youdao.huihui.deals.data;

/**
 * A shop suggested in the query screen; stored as JSON with snake_case keys (is_global).
 */
public class SuggestShop {
    String name;
    String url;
    boolean isGlobal;

    public SuggestShop(String name, String url, boolean isGlobal) {
        this.name = name;
        this.url = url;
        this.isGlobal = isGlobal;
    }
}
