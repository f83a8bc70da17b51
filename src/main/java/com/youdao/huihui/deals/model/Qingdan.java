/*
 * Adds a list of ImageItems to a Base entry; the list reference is kept as passed in.
 */
package com.youdao.huihui.deals.model;

import com.youdao.huihui.deals.data.ImageItems;

import java.util.List;

public class Qingdan extends Base {
    List<ImageItems> items;
    public Qingdan(Base b, List<ImageItems> items) {
        super(b);
        this.items = items;
    }

    public List<ImageItems> getItems() {
        return items;
    }

}
