/*
 * Caps a RelativeLayout's height at the max_height attribute, in pixels. Zero, which is both the
 * attribute default and what the code-only constructor sets, means no cap.
 */
package com.netease.epay.sdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.epay.sdk.R;

public class MaxHeightRelativeLayout extends RelativeLayout {

	private int maxHeight ;
	
	public MaxHeightRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs) ; 
	}

	public MaxHeightRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * No AttributeSet here, so there is no max_height to read.
	 */
	public MaxHeightRelativeLayout(Context context) {
		super(context);
		maxHeight = 0;
	}
	
	private void init(Context context,AttributeSet attrs){
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRelativeLayout);
		maxHeight = ta.getDimensionPixelSize(R.styleable.MaxHeightRelativeLayout_max_height, 0);
		// Returns the TypedArray to the pool; it must not be used after this.
		ta.recycle() ; 
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int realHeight = View.MeasureSpec.getSize(heightMeasureSpec) ; 
		int mode = View.MeasureSpec.getMode(heightMeasureSpec) ; 
		// Only shrinks the size and keeps the mode, except that an UNSPECIFIED spec becomes AT_MOST
		// the max. For example, a max of 300 px with an AT_MOST 800 spec becomes AT_MOST 300.
		if(maxHeight > 0 && (mode == View.MeasureSpec.UNSPECIFIED || maxHeight < realHeight)){
			if(mode == View.MeasureSpec.UNSPECIFIED) mode = View.MeasureSpec.AT_MOST ; 
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, mode);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
