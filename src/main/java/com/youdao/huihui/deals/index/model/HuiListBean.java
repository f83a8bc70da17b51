/*
 * Models one page of the index list as a list of wrapper rows, each holding a single Deal under
 * huiItem, with the deal's merchant as its own object. All three nested classes are Serializable,
 * so the page can go through Java serialization whole. No method assigns a field, so values stay
 * at their defaults until they are filled from outside these methods.
 */
package com.youdao.huihui.deals.index.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the index deal list: each row wraps one deal, shown in one of three styles
 * (style_type 0 text with image, 1 title with image, 2 image only).
 */
public class HuiListBean implements Serializable {
    private List<HuiItem> list;

    public List<HuiItem> getList() {
        return list;
    }

    public static class HuiItem implements Serializable {
        /**
         * The HuiItem level adds no data of its own. getHuiItem only unwraps it, and returns null
         * when the row has no deal.
         */
        private Deal huiItem;

        public Deal getHuiItem() {
            return huiItem;
        }
    }

    public static class Deal implements Serializable {
        private long id;
        private String url;
        private String title;
        private String subTitle;
        private String imageUrl;
        private String content_show_type;
        private Merchant merchant;
        private String pub_time_str;
        /**
         * An int with default 0, so a deal whose style was never set reads as style 0.
         */
        private int style_type;

        public long getId() {
            return id;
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

        public String getImageUrl() {
            return imageUrl;
        }

        public String getContent_show_type() {
            return content_show_type;
        }

        public Merchant getMerchant() {
            return merchant;
        }

        public String getPub_time_str() {
            return pub_time_str;
        }

        public int getStyle_type() {
            return style_type;
        }
    }

    public static class Merchant implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
