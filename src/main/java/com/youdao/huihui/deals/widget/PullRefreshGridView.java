/*
 * GridView that reports the full height of all its rows when measured, so the grid does not scroll
 * on its own.
 */
package com.youdao.huihui.deals.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullRefreshGridView extends GridView{

    public PullRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PullRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge bound lets the grid size itself to every row; the shift by two keeps
        // the size out of the spec's two top bits, which hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
