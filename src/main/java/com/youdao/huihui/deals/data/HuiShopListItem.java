/*
 * Describes one item in a shopping list: its ids, links, image, title, domain, price with its
 * unit, intro, counts, and whether it is collected.
 */
package com.youdao.huihui.deals.data;

/**
 *
 * 清单item
 *
 */
public class HuiShopListItem {
    private int itemId;
    private int listId;
    private String url;
    //图片
    private String imageUrl;
    //产品名
    private String title;
    private String domain;
    /**
     * Price is kept as a string, with its unit stored separately in priceUnit and returned by
     * getPrice_unit.
     */
    private String price;
    private String intro;
    //是否已收藏
    public boolean is_collected;
    //收藏个数
    private int collectNum;
    //赞个数
    private int supportNum;
    private String cpsUrl;
    //价格单位
    private String priceUnit;

    /**
     * Assigns every field positionally with no checks. is_collected is the only mutable state, as
     * a public field; everything else is fixed here and read through getters, most of which have
     * snake_case names.
     */
    public HuiShopListItem(int itemId, int listId, String url, String imageUrl, String title, String domain,
                           String price, String intro, boolean is_collected, int collectNum,
                           int supportNum, String cpsUrl, String priceUnit) {
        this.itemId = itemId;
        this.listId = listId;
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.domain = domain;
        this.price = price;
        this.intro = intro;
        this.is_collected = is_collected;
        this.collectNum = collectNum;
        this.supportNum = supportNum;
        this.cpsUrl = cpsUrl;
        this.priceUnit = priceUnit;
    }

    public int getItem_id() {
        return itemId;
    }

    public int getList_id() {
        return listId;
    }

    public String getUrl() {
        return url;
    }

    public String getImage_url() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDomain() {
        return domain;
    }

    public String getPrice() {
        return price;
    }

    public String getIntro() {
        return intro;
    }

    public int getCollect_num() {
        return collectNum;
    }

    public int getSupport_num() {
        return supportNum;
    }

    public String getCps_url() {
        return cpsUrl;
    }

    public String getPrice_unit() {
        return priceUnit;
    }
}
