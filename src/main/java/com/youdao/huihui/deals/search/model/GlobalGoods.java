/*
 * Holds one page of results: a long pageRange and a list of GlobalItemGoods, exposed through plain
 * getters and setters with no checks.
 */
package com.youdao.huihui.deals.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; changing fields
 * breaks reading earlier serialized copies.
 */
public class GlobalGoods implements Serializable {

    long pageRange;
    List<GlobalItemGoods> resultList;

    public long getPageRange() {
        return pageRange;
    }

    public void setPageRange(long pageRange) {
        this.pageRange = pageRange;
    }

    public List<GlobalItemGoods> getResultList() {
        return resultList;
    }

    public void setResultList(List<GlobalItemGoods> resultList) {
        this.resultList = resultList;
    }

}
