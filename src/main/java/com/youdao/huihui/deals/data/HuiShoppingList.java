/*
 * Model of a shopping list with its publish time, id, title, comment and support counts, intro,
 * publisher, items and hot comments.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

public class HuiShoppingList {

    /**
     * pubtime is taken as a string, not a number, and both lists are kept by reference.
     */
    public HuiShoppingList(String pubtime, long id, String title, int comments_num, int support_num, String intro, String publisher, List<HuiShopListItem> items, List<HuiComment> hotComments) {
        super();
        this.pubtime = pubtime;
        this.id = id;
        this.title = title;
        this.comments_num = comments_num;
        this.support_num = support_num;
        this.intro = intro;
        this.publisher = publisher;
        this.items = items;
        this.hotComments = hotComments;
    }

    public String getPubtime(){
        return pubtime;
    }

    public long getId(){
        return id;
    }

    public String getTitle(){
        return title;
    }

    public int getComments_num(){
        return comments_num;
    }

    public int getSupport_num(){
        return support_num;
    }

    public String getIntro(){
        return intro;
    }

    public String getPublisher(){
        return  publisher;
    }

     public List<HuiShopListItem> getItems(){
         return items;
     }


    public List<HuiComment> getHotComments(){
        return hotComments;
    }

    /**
     * The fields are public, so callers can change them directly as well as read them through the
     * getters above.
     */
    public String pubtime;
    public long id;
    public String title;
    public int comments_num;
    public int support_num;
    public String intro;
    public String publisher;
    public List<HuiShopListItem> items;
    public List<HuiComment> hotComments;
}
