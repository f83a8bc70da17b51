/*
 * Read-only model for one 发现 entry: its counts, image size, ids, publish time, texts, channel and
 * merchant, all fixed in the constructor and exposed through getters with no setters. The
 * constants name the matching snake_case keys, including separate names for the merchant's id and
 * name.
 */
package com.youdao.huihui.deals.data;

/**
 * 发现 data model.
 */
public class HuiDiscovery {
    public static final String CHANNEL = "channel";

    public static final String CHANNEL_ITEM = "item";

    public static final String COMMENTS_COUNT = "comments_count";

    public static final String CONTENT_ID = "content_id";

    public static final String ID = "id";

    public static final String IMAGE_HEIGHT = "image_height";

    public static final String IMAGE_URL = "image_url";

    public static final String IMAGE_WIDTH = "image_width";

    public static final String LIKED = "liked";

    public static final String MERCHANT = "merchant";

    /**
     * Same text as ID, so the two constants cannot be told apart by value.
     */
    public static final String MERCHANT_ID = "id";

    public static final String MERCHANT_NAME = "name";

    public static final String PUB_TIME = "pub_time";

    public static final String SHARED_ACTIVITY = "shared_activity";

    public static final String SHARED_ITEM = "shared_item";

    public static final String SUB_TITLE = "sub_title";

    public static final String SUPPORTS_COUNT = "supports_count";

    public static final String TITLE = "title";

    private boolean liked;

    private int commentsCount;
    private int supportsCount;
    private int imageHeight;
    private int imageWidth;

    /**
     * The merchant id is an int while the entry's own ids are longs.
     */
    private int merchantId;

    private long id;
    private long contentId;
    /**
     * Kept as a raw long; nothing here states its unit or converts it.
     */
    private long pubTime;

    private String title;
    private String subTitle;
    private String imageUrl;
    private String channel;

    private String merchantName;

    /**
     * merchantName comes before merchantId at the end, reversing the field order. The four leading
     * ints and the five strings share types, so swapping any two of them still compiles and
     * silently misassigns values.
     */
    public HuiDiscovery(boolean liked, int commentsCount, int supportsCount, int imageHeight,
                        int imageWidth, long id, long contentId, long pubTime, String title, String subTitle,
                        String imageUrl, String channel, String merchantName, int merchantId) {
        super();
        this.liked = liked;
        this.commentsCount = commentsCount;
        this.supportsCount = supportsCount;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.id = id;
        this.contentId = contentId;
        this.pubTime = pubTime;
        this.title = title;
        this.subTitle = subTitle;
        this.imageUrl = imageUrl;
        this.channel = channel;
        this.merchantName = merchantName;
        this.merchantId = merchantId;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getSupportsCount() {
        return supportsCount;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public long getId() {
        return id;
    }

    public long getContentId() {
        return contentId;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getMerchantName() {
        return merchantName;
    }
}
