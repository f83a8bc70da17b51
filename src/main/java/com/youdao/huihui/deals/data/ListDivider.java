package com.youdao.huihui.deals.data;

/**
 * The heading row placed where the kind of feed entries changes, built from the group fields of
 * the first entry below it.
 */
public class ListDivider {
    private final String name;
    private final String image;
    private final String jsonUrl;
    private final String toUrl;

    public ListDivider(String name, String image, String jsonUrl, String toUrl) {
        this.name = name;
        this.image = image;
        this.jsonUrl = jsonUrl;
        this.toUrl = toUrl;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public String getToUrl() {
        return toUrl;
    }
}
