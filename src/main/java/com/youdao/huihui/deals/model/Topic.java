/*
 * Base entry carrying a list of HuiMain items to show and a flag for displaying numbers. Unlike
 * most models, setGroupName lets callers replace the inherited group name after construction.
 */
package com.youdao.huihui.deals.model;

import java.util.List;

public class Topic extends Base{

    boolean displayNumber;
    List<HuiMain> shownItems;

    public Topic(Base b, boolean displayNumber, List<HuiMain> shownItems){
        super(b);
        this.displayNumber = displayNumber;
        this.shownItems = shownItems;
    }

    public boolean isDisplayNumber() {
        return displayNumber;
    }

    public List<HuiMain> getShownItems() {
        return shownItems;
    }

    public void setGroupName(String gn){
        this.groupName = gn;
    }

}
