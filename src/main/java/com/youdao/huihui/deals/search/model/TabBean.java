package com.youdao.huihui.deals.search.model;

/**
 * One selectable filter tab: its label, whether it is chosen, and the id sent with a search.
 */
public class TabBean {
    private String tab;
    private boolean selected;
    private int id;

    public TabBean(String tab, boolean selected) {
        this.tab = tab;
        this.selected = selected;
    }

    public TabBean(String tab, boolean selected, int id) {
        this(tab, selected);
        this.id = id;
    }

    public String getTab() {
        return tab;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getId() {
        return id;
    }
}
