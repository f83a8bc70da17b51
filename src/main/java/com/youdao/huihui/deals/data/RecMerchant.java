/*
 * Groups two promotional blocks. The "hots" block has a description, a URL, one separate left
 * banner and a banner list; the "dmail" block has a description, a URL and a banner list. All
 * fields are set once in the constructor, and the lists are stored by reference with no copying.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

import unnamed.BannerLink;

public class RecMerchant {
    String hotDesc;
    String hotsUrl;
    /**
     * Kept apart from hotsBanners, so it is not included when iterating that list.
     */
    BannerLink hotsLeftBanner;
    List<BannerLink> hotsBanners;
    String dmailDesc;
    String dmailUrl;
    List<BannerLink> dmailBanners;

    public RecMerchant(String hotDesc, String hotsUrl, BannerLink hotsLeftBanner,
                       List<BannerLink> hotsBanners, String dmailDesc,
                       String dmailUrl, List<BannerLink> dmailBanners) {
        this.hotDesc = hotDesc;
        this.hotsUrl = hotsUrl;
        this.hotsLeftBanner = hotsLeftBanner;
        this.hotsBanners = hotsBanners;
        this.dmailDesc = dmailDesc;
        this.dmailUrl = dmailUrl;
        this.dmailBanners = dmailBanners;
    }

    public String getHotDesc() {
        return hotDesc;
    }

    public String getHotsUrl() {
        return hotsUrl;
    }

    public BannerLink getHotsLeftBanner() {
        return hotsLeftBanner;
    }

    public List<BannerLink> getHotsBanners() {
        return hotsBanners;
    }

    public String getDmailDesc() {
        return dmailDesc;
    }

    public String getDmailUrl() {
        return dmailUrl;
    }

    public List<BannerLink> getDmailBanners() {
        return dmailBanners;
    }
}
