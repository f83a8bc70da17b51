/*
 * Pairs an image URL with a title, both fixed at construction; getImage_url returns the imageUrl
 * field.
 */
package com.youdao.huihui.deals.data;

public class ImageItems{
    String imageUrl;
    String title;

    public ImageItems(String imageUrl, String title) {
        this.imageUrl = imageUrl;
        this.title = title;
    }

    public String getImage_url() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
