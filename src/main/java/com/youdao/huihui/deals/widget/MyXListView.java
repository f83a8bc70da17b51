/*
 * An XListView whose touch interception can be handed to an outside TouchEventInterceptor, and
 * whose touch handling catches ArrayIndexOutOfBoundsException.
 */
package com.youdao.huihui.deals.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import me.maxwin.view.XListView;

public class MyXListView extends XListView {
    public MyXListView(Context context) {
        super(context);
    }

    public MyXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    TouchEventInterceptor touchInterceptor ;
    public void setTouchEventInterceptor(TouchEventInterceptor touchInterceptor) {
        this.touchInterceptor = touchInterceptor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once an interceptor is set, its answer alone decides interception and the XListView
        // logic is skipped for every event; setting null restores that logic.
        if(touchInterceptor!=null){
            return touchInterceptor.intercept();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        // Only ArrayIndexOutOfBoundsException is caught; any other exception from XListView still
        // propagates.
        try {
            result = super.onTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            // ignored; the event is reported as not handled
        }

        return result;
    }

    public interface TouchEventInterceptor{
        public boolean intercept();
    }
}
