/*
 * Mutable model of a life-guide detail: comment count, intro, author, title, sections, id, update
 * date, cover image and hot comments. Values arrive through the constructor and each can be
 * replaced afterwards with its setter.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

/**
 * 生活指南详情 Data Model
 */
public class HuiGuideDetail {

    int commentsCount;

    String intro;

    HuiGuideAuthor author;

    String title;

    /**
     * Stored by reference, as is hotComments; the getter hands back that same list.
     */
    List<HuiGuideSection> sectionList;

    int guideId;

    /**
     * Kept as text; nothing here parses it.
     */
    String updateDate;

    String coverImageUrl;

    List<HuiComment> hotComments;

    /**
     * Both lists and the author are stored by reference, and null is accepted for any object
     * argument.
     */
    public HuiGuideDetail(int commentsCount, String intro, HuiGuideAuthor author, String title,
            List<HuiGuideSection> sectionList, int guideId, String updateDate, String coverImageUrl,
            List<HuiComment> hotComments) {
        super();
        this.commentsCount = commentsCount;
        this.intro = intro;
        this.author = author;
        this.title = title;
        this.sectionList = sectionList;
        this.guideId = guideId;
        this.updateDate = updateDate;
        this.coverImageUrl = coverImageUrl;
        this.hotComments = hotComments;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    /**
     * Lets the count change in place, for example after a new comment, without rebuilding the
     * object.
     */
    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public HuiGuideAuthor getAuthor() {
        return author;
    }

    public void setAuthor(HuiGuideAuthor author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HuiGuideSection> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<HuiGuideSection> sectionList) {
        this.sectionList = sectionList;
    }

    public int getGuideId() {
        return guideId;
    }

    public void setGuideId(int guideId) {
        this.guideId = guideId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public List<HuiComment> getHotComments() {
        return hotComments;
    }

    public void setHotComments(List<HuiComment> hotComments) {
        this.hotComments = hotComments;
    }

}
