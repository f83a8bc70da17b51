/*
 * Draws the spanned text in the paint's link colour with no underline, replacing UnderlineSpan's
 * drawing.
 */
package com.youdao.huihui.deals.widget;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {
	@Override
	public void updateDrawState(TextPaint textPaint) {
		textPaint.setColor(textPaint.linkColor);
		textPaint.setUnderlineText(false);
	}
}
