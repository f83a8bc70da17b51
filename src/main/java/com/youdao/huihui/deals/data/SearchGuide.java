/*
 * One guide entry in search results: its id, title, intro, image URL, publish date as a string,
 * browse and comment counts, and average score as a string. It carries the item count required by
 * SearchData, and all values are fixed at construction.
 */
package com.youdao.huihui.deals.data;

public class SearchGuide implements SearchData{

    int itemCount;

    String id;
    String title;
    String intro;
    String imageUrl;
    String pubDate;
    int browseNum;
    int commentsCount;
    /**
     * Kept as a string, so any numeric use must parse it first.
     */
    String avgScore;

    public SearchGuide(int itemCount, String id, String title,
                  String intro, String imageUrl, String pubDate,
                  int browseNum, int commentsCount, String avgScore) {
        this.itemCount = itemCount;
        this.id = id;
        this.title = title;
        this.intro = intro;
        this.imageUrl = imageUrl;
        this.pubDate = pubDate;
        this.browseNum = browseNum;
        this.commentsCount = commentsCount;
        this.avgScore = avgScore;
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

    public String getIntro() {
        return intro;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPubDate() {
        return pubDate;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public int getCommentsCount() {
        return commentsCount;
    }
}
