package com.youdao.huihui.deals.index.model;

import java.io.Serializable;

/**
 * One choice of the cash-back filter (a category or a market): its name and whether it is picked.
 */
public class FilterItem implements Serializable {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
