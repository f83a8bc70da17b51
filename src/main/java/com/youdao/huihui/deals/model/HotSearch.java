/*
 * Holds a type tag, a showTime value and a list of search words. It does not extend Base, so it
 * carries its own type field and getters.
 */
package com.youdao.huihui.deals.model;

import java.util.List;

public class HotSearch {

    String type;//TYPE_HOT_SEARCH
    long showTime;//标记在history中位置
    List<String> words;

    public HotSearch(String type, long showTime, List<String> words) {
        this.type = type;
        this.showTime = showTime;
        this.words = words;
    }

    public String getType() {
        return type;
    }

    public long getShowTime() {
        return showTime;
    }

    public List<String> getWords() {
        return words;
    }



}
