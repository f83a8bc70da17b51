/*
 * One deal in search results: its id, title, price string, image URL, comment and support counts,
 * and publish time as a long. Item count is stored per result, and all values are fixed at
 * construction.
 */
package com.youdao.huihui.deals.data;

public class SearchDeal implements SearchData{
    int itemCount;
    String id;
    String title;
    String price;
    String imageUrl;
    int commentCount;
    int supportCount;
    long pubTime;

    public SearchDeal(int itemCount, String id, String title, String price,
                      String imageUrl, int commentCount, int supportCount, long pubTime) {
        this.itemCount = itemCount;
        this.id = id;
        this.title = title;
        this.price = price;
        this.imageUrl = imageUrl;
        this.commentCount = commentCount;
        this.supportCount = supportCount;
        this.pubTime = pubTime;
    }

    /**
     * Builds the string by concatenation, so 12 becomes "12" and 0 becomes "0".
     */
    public String getCommentsCountString() {
        return commentCount + "";
    }

    public String getSupportsCountString() {
        return supportCount + "";
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public long getPubTime() {
        return pubTime;
    }
}
