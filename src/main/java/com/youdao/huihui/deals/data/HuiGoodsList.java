/*
 * Serializable record of one list entry, with titles, price, counts, author, merchant and image
 * items. Most fields have a getter and a setter; summary, tagImageUrl and items are set only
 * through the constructor. The boolean checks classify the entry by comparing channel against
 * fixed strings, or type in the case of isActive. getTitleWithExpireInfo marks the title once
 * endTime has passed.
 */
package com.youdao.huihui.deals.data;

import java.io.Serializable;
import java.util.List;

import unnamed.DateUtils;

/**
 * Java serialization of an instance also needs the referenced User, HuiMerchant, ImageItems
 * objects and the list to be serializable at runtime.
 */
public class HuiGoodsList implements Serializable{

    private long id;
    private String ratio;
    private String title;
    private String subTitle;
    private String summary;
    private String type;
    private String imageUrl;
    private String tagImageUrl;
    private String price;
    private String channel;
    private String categories;
    /**
     * Publish and end times are kept as strings; endTime must be in a form
     * DateUtils.parseEnglishDate accepts, because getTitleWithExpireInfo parses it on every call.
     */
    private String pubTime;
    private String endTime;
    private int supportsCount;
    private int oppositionsCount;
    private int browsesCount;
    private int commentsCount;
    private int sharesCount;
    private long contentId;
    /**
     * User and merchant are held by reference and returned as is by their getters.
     */
    private User user;
    private HuiMerchant merchant;
    private List<ImageItems> items;

    /**
     * Assigns each argument positionally with no validation. Many String and int parameters sit
     * next to each other, so a swapped argument still compiles; callers must match this exact
     * order.
     */
    public HuiGoodsList(long id, String ratio,
                        String title, String subTitle,
                        String summary, String type,
                        String imageUrl, String tagImageUrl,
                        String price, String channel,
                        String categories, String pubTime,
                        String endTime, int supportsCount,
                        int oppositionsCount, int browsesCount,
                        int commentsCount,int sharesCount,
                        long contentId,User user, HuiMerchant merchant,
                        List<ImageItems> items){
        this.id = id;
        this.ratio = ratio;
        this.title = title;
        this.subTitle = subTitle;
        this.summary = summary;
        this.type = type;
        this.imageUrl = imageUrl;
        this.tagImageUrl = tagImageUrl;
        this.price = price;
        this.channel = channel;
        this.categories = categories;
        this.pubTime = pubTime;
        this.endTime = endTime;
        this.supportsCount = supportsCount;
        this.oppositionsCount = oppositionsCount;
        this.browsesCount = browsesCount;
        this.commentsCount = commentsCount;
        this.sharesCount = sharesCount;
        this.contentId = contentId;
        this.user = user;
        this.merchant = merchant;
        this.items = items;
    }

    /**
     * Parses endTime to a millisecond value and compares it with the current clock. The test is
     * strict, so an end time equal to now still counts as live. For example, if endTime parses to
     * one hour before now, the result is the expired marker "【已过期】" followed by the title; if it
     * is one hour ahead, the title comes back unchanged.
     */
    public String getTitleWithExpireInfo() {
        long endTimeLong = DateUtils.parseEnglishDate(endTime);
        long currentTime = System.currentTimeMillis();
        if(endTimeLong < currentTime) {
            return "【已过期】" + title;
        }
        else {
            return title;
        }
    }

    /**
     * Each channel check calls equals on the channel value, so channel must be non-null before any
     * of these four checks runs.
     */
    public boolean isBaicai(){
        return getChannel().equals("baicai");
    }
    public boolean isSharedArticle(){
        return getChannel().equals("shared_article");
    }
    public boolean isGoodsList(){
        return getChannel().equals("goods_list");
    }
    public boolean isDeal(){
        return getChannel().equals("deal");
    }
    /**
     * Unlike the channel checks, this one tests type against the literal "活动", and it likewise
     * needs a non-null type.
     */
    public boolean isActive(){
        return getType().equals("活动");
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTagImageUrl() {
        return tagImageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getSupportsCount() {
        return supportsCount;
    }

    public void setSupportsCount(int supportsCount) {
        this.supportsCount = supportsCount;
    }

    public int getOppositionsCount() {
        return oppositionsCount;
    }

    public void setOppositionsCount(int oppositionsCount) {
        this.oppositionsCount = oppositionsCount;
    }

    public int getBrowsesCount() {
        return browsesCount;
    }

    public void setBrowsesCount(int browsesCount) {
        this.browsesCount = browsesCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getSharesCount() {
        return sharesCount;
    }

    public void setSharesCount(int sharesCount) {
        this.sharesCount = sharesCount;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public HuiMerchant getMerchant() {
        return merchant;
    }

    public void setMerchant(HuiMerchant merchant) {
        this.merchant = merchant;
    }

    /**
     * Returns the list handed to the constructor; there is no setter, so replacing the items means
     * building a new object.
     */
    public List<ImageItems> getItems() {
        return items;
    }
}
