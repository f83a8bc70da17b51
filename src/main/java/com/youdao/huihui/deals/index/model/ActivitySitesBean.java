package com.youdao.huihui.deals.index.model;

import java.io.Serializable;
import java.util.List;

/**
 * The markets (sites) the cash-back activities can be filtered by: a name, the domain sent as the
 * filter, and whether it is picked.
 */
public class ActivitySitesBean implements Serializable {
    private List<ActivitySiteItem> list;

    public List<ActivitySiteItem> getList() {
        return list;
    }

    public static class ActivitySiteItem extends FilterItem {
        private String domain;

        public String getDomain() {
            return domain;
        }
    }
}
