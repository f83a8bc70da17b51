package com.youdao.huihui.deals.index.model;

import java.io.Serializable;
import java.util.List;

/**
 * The hot merchants of the cash-back page: each with its name, logo and the company id its
 * cash-back link carries.
 */
public class HotMailBean implements Serializable {
    private List<HotMailItem> list;

    public List<HotMailItem> getList() {
        return list;
    }

    public static class HotMailItem implements Serializable {
        private String name;
        private String logoImgUrl;
        private String companyId;

        public HotMailItem(String name, String logoImgUrl, String companyId) {
            this.name = name;
            this.logoImgUrl = logoImgUrl;
            this.companyId = companyId;
        }

        public String getName() {
            return name;
        }

        public String getLogoImgUrl() {
            return logoImgUrl;
        }

        public String getCompanyId() {
            return companyId;
        }
    }
}
