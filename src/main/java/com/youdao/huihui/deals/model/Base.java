/*
 * Shared record for feed items: display text, an id, two timestamps, links, a type tag and group
 * information. Subclasses such as BrandDay, HuiItem and HaitaoItem take an already built Base,
 * copy it through the copy constructor, then add their own fields. Only the two group URLs have
 * setters; every other field is read through getters.
 */
package com.youdao.huihui.deals.model;

public class Base {

    /**
     * String tags for item kinds. Several equal the simple name of a model class, such as
     * "ADItem", "BrandDay" and "HotSearch".
     */
    public static final String TYPE_BRAND_DAY = "BrandDay";
    public static final String TYPE_HUI_ITEM = "HuiItem";
    public static final String TYPE_GUONEI_ITEM = "GuoneiItem";
    public static final String TYPE_HAITAO_ITEM = "HaitaoItem";
    public static final String TYPE_TOPIC_GROUP = "TopicGroup";
    public static final String TYPE_HUI_HUODONG = "HuiHuodong";
    public static final String TYPE_HUI_BAICAI = "HuiBaicai";
    public static final String TYPE_SHAIDAN = "Shaidan";
    public static final String TYPE_TOPIC = "Topic";
    public static final String TYPE_QINGDAN = "Qingdan";
    public static final String TYPE_LIST_DIVIDER = "ListDivider";
    public static final String TYPE_BANGDAN_GROUP = "BangdanGroup";
    public static final String TYPE_HISTORY_LINE = "HistoryLine";
    public static final String TYPE_AD_ITEM = "ADItem";
    public static final String TYPE_HUI_ZIXUN = "HuiZixun";
    public static final String TYPE_HOT_SEARCH = "HotSearch";

    long id;
    long showTime;
    long pubTime;
    String title;
    String subTitle;
    String summary;
    String features;
    String url;//文章用的URL
    String type;//ItemType
    String imageUrl;
    String groupName;
    String groupImage;
    String groupJsonUrl; //组列表
    String groupToUrl;  // 组详情

    /**
     * Assigns each argument to its field as given, with no null checks or validation, so null
     * strings stay null.
     */
    public Base(String type, String title, String subTitle, String summary, long id, String url,
                String imageUrl,
                long showTime, long pubTime, String features, String groupName, String groupImage, String groupJsonUrl, String groupToUrl) {
        this.type = type;
        this.title = title;
        this.subTitle = subTitle;
        this.summary = summary;
        this.id = id;
        this.url = url;
        this.imageUrl = imageUrl;
        this.showTime = showTime;
        this.pubTime = pubTime;
        this.features = features;
        this.groupName = groupName;
        this.groupImage = groupImage;
        this.groupJsonUrl = groupJsonUrl;
        this.groupToUrl = groupToUrl;
    }

    /**
     * Copies all fourteen fields from another Base, sharing the strings by reference; a null
     * argument throws NullPointerException on the first field read. A later call to
     * setGroupJsonUrl or setGroupToUrl changes only the object it is called on.
     */
    public Base(Base base) {
        this.type = base.type;
        this.title = base.title;
        this.subTitle = base.subTitle;
        this.summary = base.summary;
        this.id = base.id;
        this.url = base.url;
        this.imageUrl = base.imageUrl;
        this.showTime = base.showTime;
        this.pubTime = base.pubTime;
        this.features = base.features;
        this.groupName = base.groupName;
        this.groupImage = base.groupImage;
        this.groupJsonUrl = base.groupJsonUrl;
        this.groupToUrl = base.groupToUrl;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSummary() {
        return summary;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getShowTime() {
        return showTime;
    }

    public long getPubTime() {
        return pubTime;
    }

    public String getFeatures() {
        return features;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public String getGroupJsonUrl() {
        return groupJsonUrl;
    }

    /**
     * The group URLs are the only Base fields with public setters, so they can be filled in after
     * the item is built.
     */
    public void setGroupJsonUrl(String groupJsonUrl) {
        this.groupJsonUrl = groupJsonUrl;
    }

    public void setGroupToUrl(String groupToUrl) {
        this.groupToUrl = groupToUrl;
    }

    public String getGroupToUrl() {
        return groupToUrl;
    }

    /**
     * Returns this same instance, not a copy, so a subclass object comes back as itself viewed as
     * a Base.
     */
    public Base getBase() {
        return this;
    }

    /**
     * Debug text with title, type and features only; a null field prints as the word null.
     * GuoneiItem, HaitaoItem and HuiItem append their own fields to this.
     */
    public String toString() {
        return "Base:" +
                "title:" + title +
                "\ntype:" + type +
                "\nfeatures:" + features;
    }
}
