/*
 * Describes one guide entry: author, counts, rating, text, URLs, and a type string that tells
 * goods lists, guides and shared articles apart. Identity rests on guideId alone, because equals
 * and hashCode both use it, so a set or map keeps one guide per id. The natural ordering from
 * compareTo sorts by the updateDate string, latest first. Only downloadCount and commentsCount
 * have setters.
 */
package com.youdao.huihui.deals.data;

public class HuiGuide implements Comparable<HuiGuide> {
    /**
     * Values the type field is compared against; HuiSearchMain also uses these constants to
     * classify goods rows.
     */
    public static final String TYPE_GOOD_LIST = "goods_list";
    public static final String TYPE_GUIDE = "guide";
    public static final String TYPE_SHARE_ITEM = "shared_article";
    private HuiGuideAuthor author;
    private int commentsCount;
    private long downloadCount;
    private long guideId;
    private double star;
    private String detail;
    private String fileUrl;
    private String intro;
    private String category;
    private String version;
    private String title;
    private String updateDate;
    private String coverImageUrl;
    //标记是商品还是晒单
    private String type;
    //sharedItem上赞的个数
    private int supportCount;

    public HuiGuide(int commentsCount,  long downloadCount, long guideId, double star, String detail,
                    String fileUrl, String intro, String category, String version, String title,
                    String updateDate, String coverImageUrl, String type, int supportCount, HuiGuideAuthor author) {
        this.commentsCount = commentsCount;
        this.downloadCount = downloadCount;
        this.guideId = guideId;
        this.star = star;
        this.detail = detail;
        this.fileUrl = fileUrl;
        this.intro = intro;
        this.category = category;
        this.version = version;
        this.title = title;
        this.updateDate = updateDate;
        this.coverImageUrl = coverImageUrl;
        this.type = type;
        this.supportCount = supportCount;
        this.author = author;
    }

    /**
     * Appends 分 to the double's default text, so 4.5 gives "4.5分" and a stored 4 gives "4.0分".
     */
    public String getStarString() {
        return star + "分";
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    public long getGuideId() {
        return guideId;
    }

    public double getStar() {
        return star;
    }

    public String getDetail() {
        return detail;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getIntro() {
        return intro;
    }

    public String getCategory() {
        return category;
    }

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getType() {
        return type;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public HuiGuideAuthor getAuthor() {
        return author;
    }


    //对GUIDE进行update时间的比较
    @Override
    public int compareTo(HuiGuide huiGuide) {
        // Compares the update date strings lexicographically and negates the result, so the
        // greater string sorts first. For example, "b" against "a" gives 1, which is negated to
        // -1, putting the "b" guide ahead. This follows date order only when both strings share a
        // fixed, year-first layout, and both values must be non-null.
        return -this.getUpdateDate().compareTo(huiGuide.getUpdateDate());
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false before any cast.
        if (!(object instanceof HuiGuide)) {
            return false;
        }
        HuiGuide guide = (HuiGuide)object;
        return guide.getGuideId() == this.getGuideId();
    }

    @Override
    public int hashCode() {
        // Folds the long id into an int with a remainder, so equal ids give equal hashes, as
        // equals requires. An id of Integer.MAX_VALUE + 5 yields 5, and a negative id yields a
        // negative hash.
        return (int)(this.getGuideId() % (long)Integer.MAX_VALUE);
    }
}
