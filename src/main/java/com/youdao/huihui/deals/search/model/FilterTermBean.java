package com.youdao.huihui.deals.search.model;

/**
 * A filter term of the whole-network search: type 0 is a brand, any other a category.
 */
public class FilterTermBean {
    private String tag;
    private int tagNum;
    private int type;
    private boolean navTop;

    public String getTag() {
        return tag;
    }

    public int getTagNum() {
        return tagNum;
    }

    public int getType() {
        return type;
    }

    public boolean isNavTop() {
        return navTop;
    }
}
