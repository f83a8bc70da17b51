/*
 * Carries the full content of one guide page: title, intro, author, cover image, update date,
 * sections and hot comments. Every field has a getter and a setter. The two lists are stored and
 * returned by reference, so edits made through a returned list change this page's data.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

public class HuiGuidePage {
    int commentsCount;
    String intro;
    // 作者信息
    HuiGuideAuthor author;
    String title;
    //section列表
    List<HuiGuideSection> sectionList;
    /**
     * guideId is an int here, so it holds values only up to Integer.MAX_VALUE; HuiGuide keeps its
     * id as a long.
     */
    int guideId;
    String updateDate;
    String coverImageUrl;
    List<HuiComment> hotComments;

    /**
     * The snake_case parameters update_date and cover_image_url fill updateDate and coverImageUrl.
     * Nothing is checked or copied.
     */
    public HuiGuidePage(int commentsCount, String intro, HuiGuideAuthor author, String title,
                        List<HuiGuideSection> sectionList, int guideId, String update_date,
                        String cover_image_url,List<HuiComment> hotComments) {
        this.commentsCount = commentsCount;
        this.intro = intro;
        this.author = author;
        this.title = title;
        this.sectionList = sectionList;
        this.guideId = guideId;
        this.updateDate = update_date;
        this.coverImageUrl = cover_image_url;
        this.hotComments = hotComments;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int comments_count) {
        this.commentsCount = comments_count;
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

    public void setUpdateDate(String update_date) {
        this.updateDate = update_date;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String cover_image_url) {
        this.coverImageUrl = cover_image_url;
    }

    public List<HuiComment> getHotComments() {
        return hotComments;
    }

    public void setHotComments(List<HuiComment> hotComments) {
        this.hotComments = hotComments;
    }
}
