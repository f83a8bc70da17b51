/*
 * A ScrollView that reports its vertical offset to one optional listener through onScroll2. It
 * reports on every scroll change, and also from a handler that rechecks the offset every 5 ms for
 * as long as the offset keeps changing. Both paths share lastScrollY as the last offset seen.
 */
package com.youdao.huihui.deals.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DetailPageScrollView extends ScrollView {

    public DetailPageScrollView(Context context) {
        this(context, null);
    }

    public DetailPageScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailPageScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    private OnScrollListener scrollListener;

    public interface OnScrollListener {
        public void onScroll2(int scrollY);
    }

    private int lastScrollY;

    /**
     * The handler runs on the looper of the thread that constructs the view. Each message reports
     * the current offset and reschedules itself only while that offset differs from lastScrollY,
     * so the last report carries the settled position.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int scrollY = getScrollY();
            if (lastScrollY != scrollY) { // 最后更新位置与最新位置不相同
                lastScrollY = scrollY;
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
            }
            if (scrollListener != null) {
                scrollListener.onScroll2(scrollY);
            }

        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Updating lastScrollY here means a pending handler message will not reschedule itself if
        // the offset has not moved since this callback.
        lastScrollY = getScrollY();
        if (scrollListener != null) {
            scrollListener.onScroll2(lastScrollY);
        }
    }
}
