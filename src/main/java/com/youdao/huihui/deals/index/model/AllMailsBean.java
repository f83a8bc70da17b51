/*
 * Models the merchant directory as categories, each holding its list of merchants. select is the
 * only field a method can change after the object is filled. Both classes are Serializable, which
 * Java serialization needs for the malls list as well as for the bean itself.
 */
package com.youdao.huihui.deals.index.model;

import java.io.Serializable;
import java.util.List;

/**
 * A merchant category and its merchants. select marks the category picked on the merchant screen.
 */
public class AllMailsBean implements Serializable {
    private String category;
    private String categoryName;
    private List<MailsItem> malls;
    /**
     * Starts false, and only setSelect changes it. Nothing here clears the flag on other
     * categories when one is set.
     */
    private boolean select;

    public String getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<MailsItem> getMalls() {
        return malls;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * A merchant; built with a category only, it is the category's heading row in the merchant
     * list.
     */
    public static class MailsItem implements Serializable {
        private String category;
        private String categoryName;
        private String companyId;
        private String name;
        private String shortDesc;
        private String logoImgUrl;
        private String rebateRate;

        public MailsItem() {
        }

        /**
         * Leaves companyId, name, shortDesc, logoImgUrl and rebateRate null, so their getters
         * return null on such an item.
         */
        public MailsItem(String category, String categoryName) {
            this.category = category;
            this.categoryName = categoryName;
        }

        public String getCategory() {
            return category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getName() {
            return name;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public String getLogoImgUrl() {
            return logoImgUrl;
        }

        public String getRebateRate() {
            return rebateRate;
        }
    }
}
