package com.youdao.huihui.deals.index.model;

import java.io.Serializable;

/**
 * A featured activity: its image, title, summary and the link it opens.
 */
public class HuiItemBean implements Serializable {
    private String imageUrl;
    private String title;
    private String summary;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }
}
