/*
 * Wraps a single feed entry of one of many model types so a list can hold them all as one type.
 * Each constructor stores its argument in the matching field and sets the type string; the is*
 * checks and getBaseItem both branch on that string, not on which field is non-null. getBaseItem
 * maps most types back to their shared Base supertype, and the group accessors delegate to it. The
 * goods accessors read the Haitao or Guonei item directly and return an empty string for every
 * other type.
 */
package com.youdao.huihui.deals.model;

import com.youdao.huihui.deals.data.ListDivider;

/**
 * 首页数据实体
 */
public class HuiMain {

    /**
     * Only the field matching the constructor that was used is assigned; all the other item fields
     * stay null.
     */
    String type;
    HaitaoItem haitaoItem;
    HuiItem huiItem;
    HuiHuodong huiHuodong;
    Qingdan qingdan;
    Shaidan shaidan;
    HistoryLine historyLine;
    ADItem adItem;
    HuiZixun huiZixun;
    GuoneiItem guoneiItem;
    HuiBaicai huiBaicai;
    BrandDay brandDay;
    Topic topic;
    HotSearch hotSearch;
    ListDivider divider;

    public HuiMain(HaitaoItem haitaoItem){
        this.type = "HaitaoItem";
        this.haitaoItem = haitaoItem;
    }

    public HuiMain(HuiItem huiItem){
        this.type = "HuiItem";
        this.huiItem = huiItem;
    }

    public HuiMain(HuiHuodong huiHuodong){
        this.type = "HuiHuodong";
        this.huiHuodong = huiHuodong;
    }

    public HuiMain(Qingdan qingdan){
        this.type = "Qingdan";
        this.qingdan = qingdan;
    }

    public HuiMain(Shaidan shaidan){
        this.type = "Shaidan";
        this.shaidan = shaidan;
    }

    public HuiMain(HistoryLine historyLine){
        this.type = "HistoryLine";
        this.historyLine = historyLine;
    }

    public HuiMain(ADItem adItem){
        this.type = "ADItem";
        this.adItem = adItem;
    }

    public HuiMain(HuiZixun huiZixun){
        this.type = "HuiZixun";
        this.huiZixun = huiZixun;
    }

    public HuiMain(GuoneiItem guoneiItem){
        this.type = "GuoneiItem";
        this.guoneiItem = guoneiItem;
    }

    public HuiMain(HuiBaicai huiBaicai){
        this.type = "HuiBaicai";
        this.huiBaicai = huiBaicai;
    }

    public HuiMain(BrandDay brandDay){
        this.type = "BrandDay";
        this.brandDay = brandDay;
    }

    public HuiMain(Topic topic){
        // Unlike the other constructors, this one dereferences its argument, so a null topic
        // throws here. The type is copied from the topic, so a topic whose type is "TopicGroup"
        // makes isTopicGroup true and isTopic false.
        this.type = topic.getType();
        this.topic = topic;
    }

    public HuiMain(HotSearch hotSearch){
        this.type = "HotSearch";
        this.hotSearch = hotSearch;
    }

    public HuiMain(ListDivider divider){
        this.type = "ListDivider";
        this.divider = divider;
    }

    /**
     * Returns null for HistoryLine, ADItem, HotSearch and ListDivider entries, and for a topic
     * whose type is neither "Topic" nor "TopicGroup".
     */
    public Base getBaseItem() {
        if (type.equals("HaitaoItem"))
            return haitaoItem;
        if (type.equals("HuiItem"))
            return huiItem;
        if (type.equals("HuiHuodong"))
            return huiHuodong;
        if (type.equals("Qingdan"))
            return qingdan;
        if (type.equals("Shaidan"))
            return shaidan;
        if (type.equals("HuiZixun"))
            return huiZixun;
        if (type.equals("GuoneiItem"))
            return guoneiItem;
        if (type.equals("HuiBaicai"))
            return huiBaicai;
        if (type.equals("BrandDay"))
            return brandDay;
        if (type.equals("Topic") || type.equals("TopicGroup"))
            return topic;
        return null;
    }

    /**
     * Tests the field instead of the type string; only the HuiZixun constructor sets huiZixun, so
     * any other entry returns an empty string.
     */
    public String getZixunJsonUrl() {
        if (huiZixun != null)
            return huiZixun.getJsonUrl();
        return "";
    }

    /**
     * This and the next three group accessors call through getBaseItem without a null check, so
     * they throw NullPointerException for entries where getBaseItem returns null, such as a
     * ListDivider.
     */
    public String getGroupName() {
        return getBaseItem().getGroupName();
    }

    public String getGroupImage() {
        return getBaseItem().getGroupImage();
    }

    public String getGroupJsonUrl() {
        return getBaseItem().getGroupJsonUrl();
    }

    public String getGroupToUrl() {
        return getBaseItem().getGroupToUrl();
    }

    /**
     * A HuiItem or Topic entry also yields an empty string here, even though it has a base item.
     */
    public String getGoodsPrice() {
        if (isHaitaoItem())
            return haitaoItem.getPrice();
        if (isGuoneiItem())
            return guoneiItem.getPrice();
        return "";
    }

    public String getGoodsSubPrice() {
        if (isHaitaoItem())
            return haitaoItem.getSubPrice();
        if (isGuoneiItem())
            return guoneiItem.getSubPrice();
        return "";
    }

    public String getGoodsTitle() {
        if (isHaitaoItem())
            return haitaoItem.getTitle();
        if (isGuoneiItem())
            return guoneiItem.getTitle();
        return "";
    }

    public boolean isHaitaoItem() {
        return type.equals("HaitaoItem");
    }

    public boolean isHuiItem() {
        return type.equals("HuiItem");
    }

    public boolean isHuiHuodong() {
        return type.equals("HuiHuodong");
    }

    public boolean isQingdan() {
        return type.equals("Qingdan");
    }

    public boolean isShaidan() {
        return type.equals("Shaidan");
    }

    public boolean isHistoryLine() {
        return type.equals("HistoryLine");
    }

    public boolean isADItem() {
        return type.equals("ADItem");
    }

    public boolean isHuiZixun() {
        return type.equals("HuiZixun");
    }

    public boolean isGuoneiItem() {
        return type.equals("GuoneiItem");
    }

    public boolean isHuiBaicai() {
        return type.equals("HuiBaicai");
    }

    public boolean isBrandDay() {
        return type.equals("BrandDay");
    }

    public boolean isTopic() {
        return type.equals("Topic");
    }

    public boolean isTopicGroup() {
        return type.equals("TopicGroup");
    }

    public boolean isHotSearch() {
        return type.equals("HotSearch");
    }

    public boolean isListDivider() {
        return type.equals("ListDivider");
    }

    public String getType() {
        return type;
    }

    public HaitaoItem getHaitaoItem() {
        return haitaoItem;
    }

    public HuiItem getHuiItem() {
        return huiItem;
    }

    public HuiHuodong getHuiHuodong() {
        return huiHuodong;
    }

    public Qingdan getQingdan() {
        return qingdan;
    }

    public Shaidan getShaidan() {
        return shaidan;
    }

    public ADItem getAdItem() {
        return adItem;
    }

    public HuiZixun getHuiZixun() {
        return huiZixun;
    }

    public GuoneiItem getGuoneiItem() {
        return guoneiItem;
    }

    public HuiBaicai getHuiBaicai() {
        return huiBaicai;
    }

    public BrandDay getBrandDay() {
        return brandDay;
    }

    public Topic getTopic() {
        return topic;
    }

    public HotSearch getHotSearch() {
        return hotSearch;
    }

    public ListDivider getDivider() {
        return divider;
    }

    @Override
    public String toString() {
        // For entries with no base item, for example an ADItem, this falls back to Object's
        // class-and-hash string.
        if (getBaseItem() != null)
            return getBaseItem().toString();
        return super.toString();
    }
}
