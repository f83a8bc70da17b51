/*
 * Represents one row of search results: a section header, a deal, a goods entry, a domestic
 * product or a group of all-buy items. Each kind is built by its own constructor, which fills only
 * its field. The boolean checks tell the kind by which field is non-null. isShareArticle,
 * isGoodsList and isGuide further split goods rows by type, using the HuiGuide constants.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

/**
 * 搜索结果
 *
 */
public class HuiSearchMain {
    //搜索结果分栏标题
    String divideTitle;
    //正规的折扣
    HuiDeal deal;
    //用户经历
    HuiGoodsList goods;
    //国内商品
    SearchGoods inlandGoods;
    List<HuiAllBuy> allBuys;

    public HuiSearchMain(List<HuiAllBuy> allBuys) {
        this.allBuys = allBuys;
    }

    public HuiSearchMain(HuiDeal deal) {
        this.deal = deal;
    }

    public HuiSearchMain(HuiGoodsList goods) {
        this.goods = goods;
    }

    /**
     * Builds a header row. Types 0 to 2 put the keyword inside a colored HTML font tag within
     * fixed text; for example, type 0 with keyword k gives a header containing <font
     * color='#fb4a2d'>k</font>. Type 3 uses fixed text and ignores the keyword. Any other type
     * leaves divideTitle null, so isDivide is false, and with every other field also null the row
     * matches no kind.
     */
    public HuiSearchMain(int type, String keyword) {
        switch (type) {
            case 0://折扣
                divideTitle = "关于<font color='#fb4a2d'>" + keyword + "</font>的折扣信息";
                break;
            case 1://购物清单
                divideTitle = "关于<font color='#fb4a2d'>" + keyword + "</font>的购物清单、晒单和锦囊";
                break;
            case 2://大家都在买
                divideTitle = "关于<font color='#fb4a2d'>" + keyword + "</font>的大家都在买商品";
                break;
            case 3://国内商品
                divideTitle = "国内商城全网比价商品";
                break;
            default://未识别，不显示
                divideTitle = null;
                break;
        }
    }
    //国内商品
    public HuiSearchMain(SearchGoods inlandGoods) {
        this.inlandGoods = inlandGoods;
    }

    //是否是分栏，导航
    public boolean isDivide() {
        return divideTitle != null;
    }


    public boolean isDeal() {
        return deal != null;
    }

    public boolean isGoods() {
        return goods != null;
    }

    /**
     * Returns false for rows without goods. Otherwise goods must have a non-null type, because
     * equals is called on it; the two methods below follow the same pattern.
     */
    public boolean isShareArticle() {
        if(goods == null)
            return false;
        return goods.getType().equals(HuiGuide.TYPE_SHARE_ITEM);
    }

    public boolean isGoodsList() {
        if(goods == null)
            return false;
        return goods.getType().equals(HuiGuide.TYPE_GOOD_LIST);
    }

    public boolean isGuide() {
        if(goods == null)
            return false;
        return goods.getType().equals(HuiGuide.TYPE_GUIDE);
    }

    public boolean isInland() {
        return inlandGoods != null;
    }

    /**
     * True whenever the list constructor received a non-null list, even an empty one.
     */
    public boolean isAllBuy() {
        return allBuys != null;
    }

    public List<HuiAllBuy> getAllBuys() {
        return allBuys;
    }

    public HuiDeal getDeal() {
        return deal;
    }

    public HuiGoodsList getGoods() {
        return goods;
    }

    public String getDivideTitle() {
        return divideTitle;
    }

    public SearchGoods getInlandGoods() {
        return inlandGoods;
    }
}
