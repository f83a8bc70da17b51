/*
 * LinearLayout whose scrollTo and scrollBy calls are routed through a Scroller, and computeScroll
 * then applies the scroller's current offset on each frame. Targets are measured from the
 * scroller's final position rather than the current on-screen offset, so back-to-back calls chain
 * one after another.
 */
package com.youdao.huihui.deals.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollLinearLayout extends LinearLayout {

	private Scroller scroller;
	
	public ScrollLinearLayout(final Context context) {
		super(context);
		initScroller(context);
	}

	public ScrollLinearLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ScrollLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initScroller(context);
	}
	
	@Override
	public void scrollTo(final int x, final int y) {
		scrollToAbsolute(x, y, 0);
	}

	@Override
	public void scrollBy(final int dx, final int dy) {
		startScroll(dx, dy, 0);
	}
	
	private void initScroller(final Context context) {
		scroller = new Scroller(context);
	}
	
	/**
	 * Turns an absolute target into a delta from the scroller's final position; for example, a
	 * final y of 100 and a target y of 300 give dy 200.
	 */
	public final void scrollToAbsolute(final int x, final int y, final int duration) {
		startScroll(x - scroller.getFinalX(), y - scroller.getFinalY(), duration);
	}

	public final void startScroll(final int dx, final int dy, final int duration) {
		// Negative durations are clamped to zero; scrolling continues from the scroller's final position.
		int duration_ = duration;
		if (duration_ < 0) {
			duration_ = 0;
		}
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, duration_);
		invalidate();
	}
	
	@Override
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			// super.scrollTo is required here because this class's own scrollTo would start a new
			// scroller run instead of moving the view.
			super.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

}
