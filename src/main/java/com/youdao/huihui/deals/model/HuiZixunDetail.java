/*
 * Detail view of an article: Base fields from b, plus the related Haitao items, the related
 * articles, a collected flag and a share URL, all set once in the constructor.
 */
package com.youdao.huihui.deals.model;

import java.util.ArrayList;

/**
 * 惠說資訊詳情
 */
public class HuiZixunDetail extends Base{

    private ArrayList<HaitaoItem> relatedItemsList;
    private ArrayList<HuiZixun> relatedZixunList;
    private boolean isCollected=false;
    private String shareUrl;

    public HuiZixunDetail(Base b, ArrayList<HaitaoItem> relatedItems, ArrayList<HuiZixun> relatedZixun, Boolean isCollected, String shareUrl) {
        super(b);
        this.relatedItemsList = relatedItems;
        this.relatedZixunList = relatedZixun;
        // The Boolean parameter is unboxed here, so passing null throws NullPointerException; the
        // false initializer is always overwritten.
        this.isCollected = isCollected;
        this.shareUrl = shareUrl;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public ArrayList<HuiZixun> getRelatedZixunList(){
        return relatedZixunList;
    }

    public ArrayList<HaitaoItem> getRelatedItemsList(){
        return relatedItemsList;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
