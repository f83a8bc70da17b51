/*
 * Holds a list of district names and a list of integer codes, both stored by reference as passed.
 * Nothing here checks that the two lists are the same length or line up entry by entry.
 */
package com.youdao.huihui.deals.data;

import java.util.ArrayList;

public class ReceiveDistrictList {
    private ArrayList<String> districtList;
    private ArrayList<Integer> districtCodeList;

    public ReceiveDistrictList(ArrayList<String> districtList, ArrayList<Integer> districtCodeList) {
        this.districtList = districtList;
        this.districtCodeList = districtCodeList;
    }

    public ArrayList<String> getDistrictList() {
        return districtList;
    }

    public ArrayList<Integer> getDistrictCodeList() {
        return districtCodeList;
    }
}
