/*
 * Holds the detail-page data for one item: counts, ids, URLs, titles and a list of hot comments.
 * All of it is fixed at construction and read back through getters only. The string constants give
 * a snake_case key name matching each scalar field, but this class does not read them itself. The
 * two CountString methods turn the counts into text.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

public class HuiDetailPage
{

    /**
     * Key names pairing with the scalar fields below; there is no key here for hotComments.
     */
    public static final String TITLE = "title";
    public static final String SUB_TITLE = "sub_title";
    public static final String PAGE = "page";
    public static final String ID = "id";
    public static final String CONTENT_ID = "content_id";
    public static final String IMAGE_URL = "image_url";
    public static final String HTML_URL = "html_url";
    public static final String CONTENT_TYPE = "content_type";
    public static final String COMMENTS_COUNT = "comments_count";
    public static final String SUPPORTS_COUNT = "supports_count";
    public static final String PURCHASE_URL = "purchase_url";
    public static final String COLLECTED = "collected";
    public static final String SHARE_LINK = "share_link";

    /**
     * The fields are package-private and there are no setters, so only code in this package can
     * change these values after construction.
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
    String page;
    List<HuiComment> hotComments;

    /**
     * Stores each argument as given, with no checks. The html_url parameter lands in htmlUrl, and
     * the hotComments list is kept by reference, so getHotComments returns that same list.
     */
    public HuiDetailPage(boolean collected,
                         int commentsCount,
                         int supportsCount,
                         long id,
                         long contentId,
                         String title,
                         String subTitle,
                         String html_url,
                         String imageUrl,
                         String purchaseUrl,
                         String contentType,
                         String shareLink,
                         String page,
                         List<HuiComment> hotComments)
    {
        this.collected = collected;
        this.commentsCount = commentsCount;
        this.supportsCount = supportsCount;
        this.id = id;
        this.contentId = contentId;
        this.title = title;
        this.subTitle = subTitle;
        this.htmlUrl = html_url;
        this.imageUrl = imageUrl;
        this.purchaseUrl = purchaseUrl;
        this.contentType = contentType;
        this.shareLink = shareLink;
        this.page = page;
        this.hotComments = hotComments;
    }

    public boolean isCollected()
    {
        return collected;
    }

    public int getCommentsCount()
    {
        return commentsCount;
    }

    public String getCommentsCountString()
    {
        // Concatenating with an empty string yields the decimal form: 12 gives "12", 0 gives "0"
        // and -3 gives "-3".
        return commentsCount + "";
    }

    public int getSupportsCount()
    {
        return supportsCount;
    }

    public String getSupportsCountString()
    {
        // Same conversion as getCommentsCountString, applied to supportsCount.
        return supportsCount + "";
    }

    public long getId()
    {
        return id;
    }

    public long getContentId()
    {
        return contentId;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSubTitle()
    {
        return subTitle;
    }

    public String getHtmlUrl()
    {
        return htmlUrl;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getPurchaseUrl()
    {
        return purchaseUrl;
    }

    public String getContentType()
    {
        return contentType;
    }

    public String getShareLink()
    {
        return shareLink;
    }

    public String getPage()
    {
        return page;
    }

    /**
     * Returns the list passed to the constructor, not a copy, so changes made through it show up
     * in this page.
     */
    public List<HuiComment> getHotComments()
    {
        return hotComments;
    }
}
