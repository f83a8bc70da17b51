/*
 * Holds one collected item: counts, merchant name, titles, ids, publish and collect times, image
 * URL and channel. The string constants give key names for these values. Every field is set once
 * in the constructor and read through getters, and the two counts are also available as text.
 */
package com.youdao.huihui.deals.data;

public class HuiCollection {
    /**
     * Key names for the values below. MERCHANT_NAME is just "name", and ID is just "id".
     */
    public static final String CHANNEL = "channel";
    public static final String CONTENT_ID = "content_id";
    public static final String ID = "id";

    public static final String COMMENTS_COUNT = "comments_count";

    public static final String MERCHANT = "merchant";
    public static final String MERCHANT_NAME = "name";

    public static final String SUB_TITLE = "sub_title";
    public static final String SUPPORTS_COUNT = "supports_count";
    public static final String TITLE = "title";
    public static final String PUB_TIME = "pub_time";
    public static final String IMAGE_URL = "image_url";

    public static final String COLLECT_TIME = "collect_time";

    private int commentsCount;
    private String merchantName;
    private String subTitle;
    private int supportsCount;
    private long id;
    private String title;
    /**
     * pubTime and collectTime are stored as raw longs, with no unit conversion in this class.
     */
    private long pubTime;
    private long contentId;
    private String imageUrl;
    private String channel;
    private long collectTime;

    /**
     * Decimal text of the count for display, so 12 gives "12"; getCommentsCountString does the
     * same for comments.
     */
    public String getSupportsCountString() {
        return "" + supportsCount;
    }

    public String getCommentsCountString() {
        return "" + commentsCount;
    }

    /**
     * Stores every argument unchanged, with no null checks. id, pubTime, contentId and collectTime
     * are all longs, so argument order is the only thing keeping them apart.
     */
    public HuiCollection(int commentsCount, String merchantName, String subTitle, int supportsCount, long id, String title, long pubTime, long contentId, String imageUrl, String channel, long collectTime) {
        this.commentsCount = commentsCount;
        this.merchantName = merchantName;
        this.subTitle = subTitle;
        this.supportsCount = supportsCount;
        this.id = id;
        this.title = title;
        this.pubTime = pubTime;
        this.contentId = contentId;
        this.imageUrl = imageUrl;
        this.channel = channel;
        this.collectTime = collectTime;

    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getSupportsCount() {
        return supportsCount;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getPubTime() {
        return pubTime;
    }

    public long getContentId() {
        return contentId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getChannel() {
        return channel;
    }

    public long getCollectTime() {
        return collectTime;
    }
}
