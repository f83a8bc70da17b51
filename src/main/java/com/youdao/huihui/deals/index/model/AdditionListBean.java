/*
 * Serializable holder for four lists of AdditionBean (top, bottomNew, addition, five), each read
 * and written through a plain getter and setter. The getters return the stored list itself, not a
 * copy. A list stays null until its setter is called.
 */
package com.youdao.huihui.deals.index.model;

import java.io.Serializable;
import java.util.List;

public class AdditionListBean implements Serializable {

    private List<AdditionBean> top;
    private List<AdditionBean> bottomNew;
    private List<AdditionBean> addition;
    private List<AdditionBean> five;

    public List<AdditionBean> getTop() {
        return top;
    }

    public void setTop(List<AdditionBean> top) {
        this.top = top;
    }

    public List<AdditionBean> getBottomNew() {
        return bottomNew;
    }

    public void setBottomNew(List<AdditionBean> bottomNew) {
        this.bottomNew = bottomNew;
    }

    public List<AdditionBean> getAddition() {
        return addition;
    }

    public void setAddition(List<AdditionBean> addition) {
        this.addition = addition;
    }

    public List<AdditionBean> getFive() {
        return five;
    }

    public void setFive(List<AdditionBean> five) {
        this.five = five;
    }
}
