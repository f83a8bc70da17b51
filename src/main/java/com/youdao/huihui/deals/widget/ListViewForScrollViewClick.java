/*
 * A ListView measured to the full height of all its rows, so that it can sit inside a scrolling
 * parent without scrolling itself.
 */
package com.youdao.huihui.deals.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForScrollViewClick extends ListView {
    public ListViewForScrollViewClick(Context context) {
        super(context);
    }

    public ListViewForScrollViewClick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollViewClick(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 设置不滚动
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two
        // bits hold the mode. AT_MOST with that size lets ListView measure every row and take
        // their total height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
