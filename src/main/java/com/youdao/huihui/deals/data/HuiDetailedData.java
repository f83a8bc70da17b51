/*
 * Holds the details of one item: counts of comments and supports, ids, texts, URLs, content type
 * and a share link, all supplied at once through the constructor and read back through getters,
 * with no setters. Its title, subtitle, image URL and share link make up the
 * SocialShareMenu.ShareInfo that the share menu reads.
 */
package com.youdao.huihui.deals.data;

import com.youdao.huihui.deals.widget.SocialShareMenu;

public class HuiDetailedData implements SocialShareMenu.ShareInfo {
    /**
     * Snake_case key names, one per field; the class itself never reads them.
     */
    public static final String COLLECTED = "collected";
    public static final String COMMENTS_COUNT = "comments_count";
    public static final String SUPPORTS_COUNT = "supports_count";
    public static final String ID = "id";
    public static final String CONTENT_ID = "content_id";
    public static final String TITLE = "title";
    public static final String SUB_TITLE = "sub_title";
    public static final String HTML_URL = "html_url";
    public static final String IMAGE_URL = "image_url";
    public static final String PURCHASE_URL = "purchase_url";
    public static final String CONTENT_TYPE = "content_type";
    public static final String SHARE_LINK = "share_link";

    /**
     * Package-private with no setters, so only code in this package can change the values after
     * construction.
     */
    boolean collected;

    int commentsCount;
    int supportsCount;

    long id;
    long contentId;

    String title;
    String subTitle;

    String htmlUrl;
    String imageUrl;
    String purchaseUrl;
    String contentType;
    String shareLink;

    /**
     * Arguments are stored as given, with no null checks on the strings.
     */
    public HuiDetailedData(boolean collected, int commentsCount, int supportsCount, long id,
                           long contentId, String title, String subTitle, String htmlUrl,
                           String imageUrl, String purchaseUrl, String contentType, String shareLink) {
        this.collected = collected;
        this.commentsCount = commentsCount;
        this.supportsCount = supportsCount;
        this.id = id;
        this.contentId = contentId;
        this.title = title;
        this.subTitle = subTitle;
        this.htmlUrl = htmlUrl;
        this.imageUrl = imageUrl;
        this.purchaseUrl = purchaseUrl;
        this.contentType = contentType;
        this.shareLink = shareLink;
    }

    public boolean isCollected() {
        return collected;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    /**
     * 得到评论数的字符串
     *
     * @return 评论数的字符串
     */
    public String getCommentsCountString() {
        // Concatenation gives the decimal text, e.g. 12 becomes "12" and 0 becomes "0".
        return "" + commentsCount;
    }

    public int getSupportsCount() {
        return supportsCount;
    }

    public String getSupportsCountString() {
        return "" + supportsCount;
    }

    public long getId() {
        return id;
    }

    public long getContentId() {
        return contentId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    public String getContentType() {
        return contentType;
    }

    @Override
    public String getShareLink() {
        return shareLink;
    }

}
