/*
 * Wraps a page of cash-back activities as a list of read-only items. No method here assigns a
 * field, so every field keeps its default until it is filled from outside these methods. The item
 * class is Serializable too, so the whole page, list included, can go through Java serialization.
 */
package com.youdao.huihui.deals.index.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of cash-back activities: image, title, subtitle, merchant, rebate rate (HTML), publish
 * time and the link the activity leads to.
 */
public class CashBackActivitiesBean implements Serializable {
    /**
     * getList returns this field as is, so it returns null if the list was never filled.
     */
    private List<CashBackActivitiesItem> list;

    public List<CashBackActivitiesItem> getList() {
        return list;
    }

    public static class CashBackActivitiesItem implements Serializable {
        private String imgUrl;
        private String title;
        private String subTitle;
        private String merchantName;
        private String rebateRate;
        private String pubTimeStr;
        private String targetUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getRebateRate() {
            return rebateRate;
        }

        public String getPubTimeStr() {
            return pubTimeStr;
        }

        public String getTargetUrl() {
            return targetUrl;
        }
    }
}
