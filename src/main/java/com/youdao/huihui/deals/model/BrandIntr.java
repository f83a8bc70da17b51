/*
 * Value object holding an image link, title, comment and URL; the constructor sets all four, and
 * the class has getters but no setters.
 */
package com.youdao.huihui.deals.model;

public class BrandIntr {

    String img;
    String title;
    String comment;
    String url;

    public BrandIntr(String img, String title, String comment, String url) {
        this.img = img;
        this.title = title;
        this.comment = comment;
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getComment() {
        return comment;
    }

    public String getUrl() {
        return url;
    }
}
