/*
 * Makes the browsers' images in code instead of from resources. createDrawable gives BACKGROUND a
 * solid dark grey and every other constant a Glyph that builds its path on each draw, sized by the
 * screen density passed in.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * The browsers' art, drawn in code: a bar background and plain white (or, when disabled, grey)
 * glyphs for the buttons.
 */
public enum Drawables {
    /**
     * Declaration order matters: Glyph.draw closes the path only for constants declared before
     * CLOSE.
     */
    BACKGROUND, LEFT_ARROW, UNLEFT_ARROW, RIGHT_ARROW, UNRIGHT_ARROW, THIN_LEFT_ARROW, REFRESH, CLOSE,
    INTERSTITIAL_CLOSE_BUTTON_NORMAL, INTERSTITIAL_CLOSE_BUTTON_PRESSED;

    /**
     * Each call returns a new drawable, so callers do not share paint state.
     */
    public final Drawable createDrawable(Context context) {
        if (this == BACKGROUND) {
            return new ColorDrawable(0xFF333333);
        }
        return new Glyph(this, context.getResources().getDisplayMetrics().density);
    }

    static final class Glyph extends Drawable {
        private final Drawables kind;
        private final int size;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Glyph(Drawables kind, float density) {
            this.kind = kind;
            // A 32 dp square in pixels, for example 64 px at density 2.
            this.size = (int) (32 * density);
            // Grey marks the disabled arrows and the pressed close button; every other glyph is
            // white.
            paint.setColor(kind == UNLEFT_ARROW || kind == UNRIGHT_ARROW || kind == INTERSTITIAL_CLOSE_BUTTON_PRESSED
                    ? 0xFF888888 : 0xFFFFFFFF);
            // The four plain arrows are filled triangles. THIN_LEFT_ARROW, REFRESH and the close
            // glyphs are drawn as lines of the stroke width.
            paint.setStyle(kind == LEFT_ARROW || kind == UNLEFT_ARROW || kind == RIGHT_ARROW || kind == UNRIGHT_ARROW
                    ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(3 * density);
        }

        @Override
        public void draw(Canvas canvas) {
            // Only the bounds' width is used, so non-square bounds get a square glyph of that
            // width anchored at the top-left. Empty bounds fall back to the intrinsic size.
            float s = getBounds().width() > 0 ? getBounds().width() : size;
            float l = getBounds().left, t = getBounds().top;
            Path path = new Path();
            switch (kind) {
                case LEFT_ARROW:
                case UNLEFT_ARROW:
                case THIN_LEFT_ARROW:
                    // A chevron pointing left, spanning 0.3 to 0.7 of the width across and 0.2 to
                    // 0.8 down.
                    path.moveTo(l + s * 0.7f, t + s * 0.2f);
                    path.lineTo(l + s * 0.3f, t + s * 0.5f);
                    path.lineTo(l + s * 0.7f, t + s * 0.8f);
                    break;
                case RIGHT_ARROW:
                case UNRIGHT_ARROW:
                    path.moveTo(l + s * 0.3f, t + s * 0.2f);
                    path.lineTo(l + s * 0.7f, t + s * 0.5f);
                    path.lineTo(l + s * 0.3f, t + s * 0.8f);
                    break;
                case REFRESH:
                    // REFRESH is only a circle of radius 0.3 times the size; it returns before the
                    // path is drawn.
                    canvas.drawCircle(l + s / 2, t + s / 2, s * 0.3f, paint);
                    return;
                default:
                    // CLOSE and both interstitial buttons draw an X as two separate diagonal
                    // strokes.
                    path.moveTo(l + s * 0.25f, t + s * 0.25f);
                    path.lineTo(l + s * 0.75f, t + s * 0.75f);
                    path.moveTo(l + s * 0.75f, t + s * 0.25f);
                    path.lineTo(l + s * 0.25f, t + s * 0.75f);
                    break;
            }
            // Closing turns a filled chevron into a triangle. THIN_LEFT_ARROW is left open so it
            // stays a stroked chevron, and the X glyphs are declared after CLOSE.
            if (kind.ordinal() < CLOSE.ordinal() && kind != THIN_LEFT_ARROW) {
                path.close();
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because everything outside the strokes stays transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
