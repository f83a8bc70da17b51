/*
 * Pairs a tips string with a list of rows, where each row is itself a list of HuiMain entries;
 * both are stored by reference as given.
 */
package com.youdao.huihui.deals.model;

import java.util.List;

public class HaitaoList {

    List<List<HuiMain>> list;
    String tips;

    public HaitaoList(String tips, List<List<HuiMain>> list) {
        this.list = list;
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }

    public List<List<HuiMain>> getList() {
        return list;
    }

}
