/*
 * Draws a count badge over an image. setNum stores the count and invalidates, and onDraw draws the
 * image first, then a filled rounded rectangle flush with the top-right corner with the count
 * centred in it. Counts above 999 read "999+".
 */
package com.youdao.huihui.deals.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image (the comment button) with a count drawn at its top right; a count of 0 or less draws
 * nothing.
 */
public class NumImageView extends ImageView {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int num;

    public NumImageView(Context context) {
        this(context, null);
    }

    public NumImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        badgePaint.setColor(0xFFF08A00);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is ten scaled pixels, so the badge follows the user's font scale.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num <= 0) {
            return;
        }
        String text = num > 999 ? "999+" : String.valueOf(num);
        float radius = textPaint.getTextSize() * 0.8f;
        // The badge is at least a circle and widens for longer text: with a 20px text size the
        // radius is 16, "5" at about 11px wide gives 5.5 + 5.3 < 16, so a 32px circle, while
        // "999+" at about 40px gives 20 + 5.3, so a pill about 51px wide.
        float halfWidth = Math.max(radius, textPaint.measureText(text) / 2 + radius / 3);
        float cx = getWidth() - halfWidth;
        float cy = radius;
        // A corner radius of half the height gives the rectangle fully rounded ends.
        canvas.drawRoundRect(cx - halfWidth, 0, cx + halfWidth, 2 * radius, radius, radius, badgePaint);
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the glyphs sit centred on cy.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
