/*
 * One help section: a title, its HelpSubInfo entries and a selected flag. Only the flag has a
 * setter.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

public class HelpInfo {

    private boolean selected;
    private String helpTitle;
    private List<HelpSubInfo> helpSubInfos;

    public HelpInfo(boolean selected, String helpTitle, List<HelpSubInfo> helpSubInfos) {
        this.selected = selected;
        this.helpTitle = helpTitle;
        this.helpSubInfos = helpSubInfos;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getHelpTitle() {
        return helpTitle;
    }

    /**
     * Returns the very list passed to the constructor, so changes made through either reference
     * are seen by both.
     */
    public List<HelpSubInfo> getHelpSubInfos() {
        return helpSubInfos;
    }
}
