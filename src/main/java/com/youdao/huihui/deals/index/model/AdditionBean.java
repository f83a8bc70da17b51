package com.youdao.huihui.deals.index.model;

import java.io.Serializable;

/**
 * One entry of the index header (a banner, a shortcut, the addition image or a topic): its image,
 * the link it opens, its title and subtitle.
 */
public class AdditionBean implements Serializable {
    private String imageUrl;
    private String url;
    private String title;
    private String subTitle;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
