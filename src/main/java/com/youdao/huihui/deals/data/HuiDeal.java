/*
 * Holds one deal as shown in lists: counts, ids, times, titles, merchant, price text, image,
 * channel, type and an optional list of extra images. The constructor derives baicai from that
 * image list, and getTitleWithExpireInfo marks the title once the expire time has passed; the
 * other members are plain getters.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

public class HuiDeal {
    /**
     * Fixed type names and two channel values for comparison with the type and channel fields.
     */
    public static final String TYPE_JINGXUAN = "精选";
    public static final String TYPE_QINGDAN = "购物清单";
    public static final String TYPE_ACTIVE = "活动";
    public static final String TYPE_SHAIWUYUAN = "晒物园";
    public static final String CHANNEL_DEAL = "deal";
    public static final String CHANNEL_SHARED_ARTICLE = "shared_article";
    private int commentsCount;
    private int supportsCount;
    private long id;
    private long pubTime;
    private long expireTime;
    private String title;
    private String subTitle;
    private String merchantName;
    private String price;
    private String imageUrl;
    private String channel;
    private String type;
    private List<String> baicaiImages;
    private boolean baicai;
    private long contentId;


    public HuiDeal(int commentsCount, int supportsCount, long id, long pubTime, long expireTime, String title, String subTitle, String merchantName, String price, String imageUrl, String channel, String type, List<String> baicaiImages, long contentId) {
        this.commentsCount = commentsCount;
        this.supportsCount = supportsCount;
        this.id = id;
        this.pubTime = pubTime;
        this.expireTime = expireTime;
        this.title = title;
        this.subTitle = subTitle;
        this.merchantName = merchantName;
        this.price = price;
        this.imageUrl = imageUrl;
        this.channel = channel;
        this.type = type;
        this.baicaiImages = baicaiImages;
        // baicai is true only with more than one image: a null list or a single image gives false,
        // and two or more give true.
        this.baicai = baicaiImages != null && baicaiImages.size() > 1;
        this.contentId = contentId;
    }

    /**
     * expireTime is compared with System.currentTimeMillis, so it is read as epoch milliseconds.
     * An expireTime of 0 is always past and gets "[已过期]" in front of the title, while an
     * expireTime equal to the current time still returns the plain title.
     */
    public String getTitleWithExpireInfo() {
        if (expireTime < System.currentTimeMillis()) {
            return "[已过期]" + title;
        }

        return title;
    }

    /**
     * Decimal text for display, so 7 gives "7".
     */
    public String getCommentsCountString() {
        return "" + commentsCount;
    }

    public String getSupportsCountString() {
        return "" + supportsCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getSupportsCount() {
        return supportsCount;
    }

    public long getId() {
        return id;
    }

    public long getPubTime() {
        return pubTime;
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

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Returns the constructor's list itself. Adding or removing images later does not update
     * isBaicai, which was fixed at construction.
     */
    public List<String> getBaicaiImages() {
        return baicaiImages;
    }

    public String getType() {
        return type;
    }

    public boolean isBaicai() {
        return baicai;
    }

    public long getContentId() {
        return contentId;
    }
}
