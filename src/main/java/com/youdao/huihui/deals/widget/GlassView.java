/*
 * A RelativeLayout that draws a blurred copy of whatever its parent paints beneath it, then draws
 * its own children on top. Each measure pass allocates a reduced-size pair of bitmaps, and
 * attaching to a window creates the RenderScript blur. Each draw renders the parent into the small
 * bitmap, blurs it and stretches it back over the view. Detaching destroys the RenderScript
 * objects and the bitmaps, so the blur needs attach and measure to have happened first; with no
 * bitmap the view draws like a plain layout.
 */
package com.youdao.huihui.deals.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.youdao.huihui.deals.R;

/**
 * 毛玻璃效果view
 */
public class GlassView extends RelativeLayout {
    @SuppressWarnings("unused")
	private static final String TAG = GlassView.class.getSimpleName();
    private Bitmap inputBitmap;
    private Bitmap outputBitmap;
    private Allocation inputAllocation;
    private Allocation outputAllocation;
    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    private Canvas canvas;
    /**
     * Default radius, used by the single-argument constructor; the attribute constructor replaces
     * it with the styled value when that value is in range.
     */
    private float blurRadius = 5;
    private float scaleFactor;
    /**
     * Divisor for the bitmap size. It is 3 unless the attribute sets another value, and a value of
     * 1 skips the scaling step in draw.
     */
    private int downSampleFactor;
    private Rect bounds;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    public GlassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups are flagged by default to skip their own drawing; clearing the flag makes the
        // framework call draw, where the blur happens.
        setWillNotDraw(false);
        TypedArray att = getContext().obtainStyledAttributes(attrs, R.styleable.GlassView);
        // index 0: downsample factor, index 1: blur radius
        downSampleFactor = att.getInt(0, 3);
        float blurValue = att.getFloat(1, 5);
        att.recycle();
        setBlurRadius(blurValue);
    }

    public GlassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlassView(Context context) {
        super(context);
        setWillNotDraw(false);
        downSampleFactor = 3;
    }

    public void setBlurRadius(float value) {
        // Values outside (0, 25] are ignored and the previous radius is kept, matching the range
        // ScriptIntrinsicBlur accepts. For example, 30 leaves the radius unchanged.
        if (0 < value && value <= 25) {
            this.blurRadius = value;
            invalidate();
        }
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    /**
     * Recycles both bitmaps and nulls them, which sends draw down its plain path until the next
     * measure pass.
     */
    private void releaseBitmaps() {
        if (inputBitmap != null) {
            inputBitmap.recycle();
            inputBitmap = null;
        }

        if (outputBitmap != null) {
            outputBitmap.recycle();
            outputBitmap = null;
        }
    }

    /**
     * Created lazily and kept in a field so that the same instance can be removed again on detach.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener() {
        if (globalLayoutListener == null) {
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    invalidate();
                }
            };
        }
        return globalLayoutListener;
    }

    private ViewTreeObserver.OnScrollChangedListener getScrollChangedListener() {
        if (scrollChangedListener == null) {
            scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    invalidate();
                }
            };
        }
        return scrollChangedListener;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The blur objects are created on every attach, before the version check, so draw has them
        // even when the listeners below are not registered.
        renderScript = RenderScript.create(getContext());
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        // Below API 11, or without hardware acceleration, no layout or scroll listeners are
        // registered, so the blur is refreshed only when this view is invalidated for some other
        // reason.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !isHardwareAccelerated()) {
            return;
        }

        // Any layout or scroll in the window invalidates this view, so the blurred backdrop
        // follows the content moving behind it.
        getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener());
        getViewTreeObserver().addOnScrollChangedListener(getScrollChangedListener());
    }

	@Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // These are destroyed here and created again on the next attach, so a view that is
        // detached and reattached gets fresh RenderScript objects.
        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }

        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }

        releaseBitmaps();

        // removeOnGlobalLayoutListener exists only from API 16, so below that the older
        // removeGlobalOnLayoutListener is used.
        if (globalLayoutListener != null) {
            if (Build.VERSION.SDK_INT>=16) {
                getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            } else {
                getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            }
        }

        if (scrollChangedListener != null) {
            getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Bitmaps are reallocated on every measure pass at 1/downSampleFactor of the measured
        // size; for example, 300x150 with factor 3 gives 100x50. A side shorter than the factor
        // is raised to 1, because Bitmap.createBitmap rejects 0.
        releaseBitmaps();
        // With factor 3 the scale is one third; draw uses the same value to map parent coordinates
        // into the small canvas.
        scaleFactor = 1f / downSampleFactor;

        inputBitmap = Bitmap.createBitmap(Math.max(1, (int) (getMeasuredWidth() * scaleFactor)), Math.max(1, (int) (getMeasuredHeight() * scaleFactor)), Bitmap.Config.ARGB_8888);
        // A mutable copy of the same size and config receives the blur output, so input and output
        // never share pixels.
        outputBitmap = inputBitmap.copy(inputBitmap.getConfig(), true);
        canvas = new Canvas(inputBitmap);
        // Full-size destination rectangle that stretches the small blurred bitmap back over the
        // whole view when it is drawn.
        bounds = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
    /**
     * Guards against re-entry. parent.draw below draws the parent's children, including this view,
     * and the nested call finds drawing set and does nothing.
     */
    private boolean drawing;

    @Override
    public void draw(Canvas canvas) {
        if (inputBitmap == null) {
            super.draw(canvas);
            return;
        }
        View parent = (View) getParent();
        if (!drawing) {
            drawing = true;
            this.canvas.save();
            if (downSampleFactor > 1) {
                // Shifts the parent so this view's top-left corner lands at the origin of the
                // small canvas. With getLeft() 30 and factor 3 the translation is -10, and after
                // scaling a parent x of 30 maps to -10 + 30/3 = 0.
                this.canvas.translate(-getLeft() * scaleFactor, -getTop() * scaleFactor);
                this.canvas.scale(scaleFactor, scaleFactor);
            } else {
                this.canvas.translate(-getLeft(), -getTop());
            }

            parent.draw(this.canvas);
            this.canvas.restore();

            // Allocations are created and destroyed around each blur instead of being kept, so
            // each frame copies the current input bitmap into RenderScript.
            inputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap);
            outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
            blurScript.setRadius(blurRadius);
            blurScript.setInput(inputAllocation);
            blurScript.forEach(outputAllocation);
            outputAllocation.copyTo(outputBitmap);
            inputAllocation.destroy();
            outputAllocation.destroy();
            // The blurred backdrop is drawn first, and super.draw then paints the background and
            // children over it.
            canvas.drawBitmap(outputBitmap, null, bounds, null);
            super.draw(canvas);
            drawing = false;

        }
    }



}
