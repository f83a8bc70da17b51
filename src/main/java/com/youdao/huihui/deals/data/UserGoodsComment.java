/*
 * Public fields for a goods comment entry; each starts as an empty string rather than null.
 */
package com.youdao.huihui.deals.data;

public class UserGoodsComment {
    public String tag = "";

    public String goodsId = "";

    public String tagName = "";

    public String size = "";

    public String commentContent = "";

    public String extraInfo = "";
}
