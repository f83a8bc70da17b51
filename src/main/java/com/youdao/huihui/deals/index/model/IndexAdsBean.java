package com.youdao.huihui.deals.index.model;

import java.io.Serializable;
import java.util.List;

/**
 * The ads of the cash-back page: each an image and the link it opens.
 */
public class IndexAdsBean implements Serializable {
    private List<IndexAdsItem> list;

    public List<IndexAdsItem> getList() {
        return list;
    }

    public static class IndexAdsItem implements Serializable {
        private String imgUrl;
        private String url;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
