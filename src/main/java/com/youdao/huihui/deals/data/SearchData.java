/*
 * Common type for the kinds of search result; each implementation reports its own item count.
 */
package com.youdao.huihui.deals.data;

public interface SearchData {

    public int getItemCount();

}
