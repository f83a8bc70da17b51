/*
 * A HorizontalScrollView that logs an error-level "dev" message each time its touch-interception
 * check runs, then leaves the interception decision to HorizontalScrollView.
 */
package com.youdao.huihui.deals.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import unnamed.Logger;

public class GoodListHorizontalScrollView extends HorizontalScrollView {
    public GoodListHorizontalScrollView(Context context) {
        super(context);
    }

    public GoodListHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.error("dev","GoodListHorizontalScrollView is Touch");
        return super.onInterceptTouchEvent(ev);
    }
}
