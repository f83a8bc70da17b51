/*
 * Base item plus a list of image strings, kept by reference as passed in.
 */
package com.youdao.huihui.deals.model;

import java.util.List;

public class HuiBaicai extends Base {
    List<String> images;

    public HuiBaicai(Base b, List<String> images) {
        super(b);
        this.images = images;
    }

    public List<String> getImages() {
        return images;
    }
}
