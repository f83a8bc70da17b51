/*
 * Holds one numbered section of a guide, made of its index, title and content, all of them
 * settable.
 */
package com.youdao.huihui.deals.data;

public class HuiGuideSection {
    /**
     * The index is stored as given; this class does not check it against the section's position in
     * any list.
     */
    int index;
    String title;
    String content;

    public HuiGuideSection(int index, String title, String content) {
        this.index = index;
        this.title = title;
        this.content = content;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
