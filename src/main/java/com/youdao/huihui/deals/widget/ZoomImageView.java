/*
 * Draws a bitmap that the user can pan with one finger and pinch-zoom with two. onTouchEvent only
 * updates shared fields (mode, deltaX/deltaY, scale, focus point, scaleChange) and calls
 * invalidate(). onDraw reads mode, rebuilds the Matrix from those fields and stores the resulting
 * offset and image size back for the next gesture. While mode is still MODE_COMMON, before any
 * move, onDraw fits the bitmap to the view and sets minScale, which bounds zooming to between
 * minScale and four times minScale. A lift that followed neither a pinch nor a pan past the touch
 * slop is passed on as a click.
 */
package com.youdao.huihui.deals.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ZoomImageView extends View {

    private Bitmap bitmap;

    /**
     * View size in pixels, refreshed in onLayout; the fit, the pan clamps and the pinch centring
     * read it.
     */
    private int viewWidth;

    private int viewHeight;

    /**
     * Displayed bitmap size at the current scale, in view pixels; the drag clamp and the pinch
     * centring check use it.
     */
    private float imageWidth;

    private float imageHeight;

    /**
     * Reused for every draw; each branch of onDraw resets it and then applies scale before
     * translation.
     */
    private Matrix matrix = new Matrix();

    /**
     * Offset of the bitmap's top-left corner in view pixels, stored by onDraw after each fit, pan
     * or zoom so the next step starts from it.
     */
    private float translateX;
    private float translateY;
    /**
     * Zoom factor relative to the bitmap's own pixels, kept between minScale and 4 * minScale by
     * the pinch handler.
     */
    private float scale;

    /**
     * Midpoint of the two fingers on the last pinch move; a zoom step keeps the image point under
     * it in place.
     */
    private float focusX;
    private float focusY;

    /**
     * Finger spread at the last applied zoom step; a new step's factor is the current spread
     * divided by it.
     */
    private double lastDistance;
    /**
     * Factor of the last zoom step, used by onDraw to move the offset about the focus point.
     */
    private float scaleChange;

    /**
     * Pan step from the last move, already zeroed on any axis where it would open a gap at an
     * image edge.
     */
    private float deltaX;
    private float deltaY;

    /**
     * Fit scale found in the MODE_COMMON draw; also the lower zoom bound, with four times it as
     * the upper.
     */
    private float minScale;

    /**
     * -1 means there is no previous one-finger position, so the next move records its position
     * instead of jumping.
     */
    private float lastX = -1;
    private float lastY = -1;

    /**
     * Picks the onDraw branch; it starts as MODE_COMMON and, once any move happens, this class
     * never sets it back.
     */
    private int mode = 1;
    private static final int MODE_SCALE_SMALL = 3;
    private static final int MODE_SCALE_BIG = 2;
    private static final int MODE_DRAG = 4;
    private static final int MODE_COMMON = 1;

    /**
     *  Whether user is scaling.
     */
    private boolean zooming = false;

    /**
     *  Whether user has panned since the first finger landed.
     */
    private boolean dragging = false;
    /**
     * Where the first finger landed; the slop check measures a pan from here.
     */
    private float downX;
    private float downY;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom); // Even you overrode it, you need call super.
        // Size is only re-read when the bounds changed, so repeated layouts with the same bounds
        // keep the stored values.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Each new gesture starts as a possible click.
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
                // Clearing the previous position makes the next gesture's first move start with a
                // zero step.
                lastX = -1;
                lastY = -1;
                // A lift that ends a pinch or a pan is not reported as a click.
                if (zooming || dragging) {
                    zooming = false;
                    dragging = false;
                } else {
                    performClick();
                    result = super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Without a bitmap, moves are ignored, so neither flag is set and the lift still
                // counts as a click.
                if (bitmap == null) {
                    break;
                }
                if (event.getPointerCount() == 1) {
                    float currentX = event.getX();
                    float currentY = event.getY();

                    // First move after a down or a finger change: seed the previous position so
                    // this step is zero.
                    if (lastX == -1 && lastY == -1) {
                        lastX = currentX;
                        lastY = currentY;
                    }
                    // Once the finger is farther than the platform touch slop from where it landed
                    // on either axis, the gesture is a pan and will not click; mode switches to
                    // dragging even within the slop.
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.abs(currentX - downX) > slop || Math.abs(currentY - downY) > slop) {
                        dragging = true;
                    }
                    mode = MODE_DRAG;
                    deltaX = currentX - lastX;
                    deltaY  =currentY - lastY;
                    // A step is dropped on an axis if it would move the left edge right of the
                    // view's left edge or pull the right edge inside the view. Example: viewWidth
                    // 1080, imageWidth 2160, translateX -1000 and deltaX -100 give 1080 + 1100 =
                    // 2180 > 2160, so deltaX becomes 0.
                    if ((translateX + deltaX) > 0) {
                        deltaX = 0;
                    } else if (viewWidth - (translateX + deltaX) > imageWidth) {
                        deltaX = 0;
                    }
                    if ((translateY + deltaY) > 0) {
                        deltaY = 0;
                    } else if (viewHeight - (translateY + deltaY) > imageHeight) {
                        deltaY = 0;
                    }
                    // onDraw adds the deltas to the stored offset; lastX/lastY advance even when a
                    // step was dropped.
                    invalidate();
                    lastX = currentX;
                    lastY = currentY;
                } else if (event.getPointerCount() == 2) {
                    float point1x = event.getX(0);
                    float point1y = event.getY(0);
                    float point2x = event.getX(1);
                    float point2y = event.getY(1);
                    focusX = (point1x + point2x) / 2;
                    focusY = (point1y + point2y) / 2;
                    double currentDistance = distance(event);
                    // A wider spread than at the last applied step means zoom in, otherwise zoom
                    // out.
                    if (currentDistance > lastDistance) {
                        mode = MODE_SCALE_BIG;
                    } else {
                        mode = MODE_SCALE_SMALL;
                    }
                    // A step is taken only if there is room in that direction; at a bound
                    // lastDistance is not advanced, so the next ratio is measured from the spread
                    // of the last applied step.
                    if (mode == MODE_SCALE_BIG && scale < minScale * 4 || mode == MODE_SCALE_SMALL && scale > minScale) {
                        scaleChange = (float) (currentDistance / lastDistance);
                        scale = scale * scaleChange;
                        // Example: minScale 0.5 gives an upper bound of 2.0; scale 1.8 with a
                        // spread ratio of 1.25 gives 2.25, which is cut to 2.0.
                        if (scale > minScale * 4) {
                            scale = minScale * 4;
                        } else if (scale < minScale) {
                            scale = minScale;
                        }
                        invalidate();
                        lastDistance = currentDistance;
                    }
                    // Marks the gesture as a pinch even if no step was applied, so the lift does
                    // not click.
                    zooming = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the lifting finger, so two means one finger stays;
                // clearing the position keeps its next move from jumping by the gap between the
                // fingers.
                if (event.getPointerCount() == 2) {
                    lastX = -1;
                    lastY = -1;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Second finger down: record the starting spread so the first pinch step has a
                // base for its ratio.
                if (event.getPointerCount() == 2) {
                    lastDistance = distance(event);
                }
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // MODE_COMMON only occurs before the first move, so the fit below sets the starting state
        // for all later gestures.
        switch (mode) {
            case MODE_COMMON:
                if (bitmap != null) {
                    matrix.reset();
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    // Both sides fit. The image is scaled up until the side that fills first
                    // meets the view, and the other axis is centred. For example, a 540x600 bitmap
                    // in a 1080x1920 view fills its width first (2.0 < 3.2), so ratio = 2.0,
                    // height = 1200 and dy = 360.
                    if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight) {
                        if (viewWidth * bitmapHeight < viewHeight * bitmapWidth) {
                            float ratio = viewWidth / (bitmapWidth * 1.0f);
                            matrix.postScale(ratio, ratio);
                            float dy = (viewHeight - (bitmapHeight * ratio)) / 2;
                            matrix.postTranslate(0, dy);
                            translateY = dy;
                            minScale = ratio;
                            scale = ratio;
                        } else {
                            float ratio = viewHeight / (bitmapHeight * 1.0f);
                            matrix.postScale(ratio, ratio);
                            float dx = (viewWidth - (bitmapWidth * ratio)) / 2;
                            matrix.postTranslate(dx, 0);
                            translateX = dx;
                            minScale = ratio;
                            scale = ratio;
                        }
                    } else if (bitmapWidth > viewWidth || bitmapHeight > viewHeight) {
                        if (viewWidth * bitmapHeight < viewHeight * bitmapWidth) {
                            float ratio = viewWidth / (bitmapWidth * 1.0f);
                            matrix.postScale(ratio, ratio);
                            float dy = (viewHeight - (bitmapHeight * ratio)) / 2;
                            matrix.postTranslate(0, dy);
                            translateY = dy;
                            minScale = ratio;
                            scale = ratio;    
                        } else {
                            float ratio = viewHeight / (bitmapHeight * 1.0f);
                            matrix.postScale(ratio, ratio);
                            float dx = (viewWidth - (bitmapWidth * ratio)) / 2;
                            matrix.postTranslate(dx, 0);
                            translateX = dx;
                            minScale = ratio;
                            scale = ratio;    
                        }
                        // Fitted display size, the starting point for the pan clamps and the pinch
                        // centring check.
                        imageWidth = bitmapWidth * minScale;
                        imageHeight = bitmapHeight * minScale;
                    }
                    canvas.drawBitmap(bitmap, matrix, null);
                }
                // falls through and draws the bitmap again
            default:
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, matrix, null);
                }
                break;
            // Adds the clamped deltas from the last move to the stored offset at the unchanged
            // scale and keeps the sum as the new offset.
            case MODE_DRAG: {
                matrix.reset();
                float translateX = this.translateX + deltaX;
                float translateY = this.translateY + deltaY;
                matrix.postScale(scale, scale);
                matrix.postTranslate(translateX, translateY);
                this.translateX = translateX;
                this.translateY = translateY;
                canvas.drawBitmap(bitmap, matrix, null);
                break;
            }
            // The offset moves so the image point under focusX/focusY stays put: t' = t * c + f *
            // (1 - c). Example: t -100, f 500 and c 1.2 give -120 - 100 = -220.
            case MODE_SCALE_BIG:
            case MODE_SCALE_SMALL:
                matrix.reset();
                matrix.postScale(scale, scale);
                float imageWidth = bitmap.getWidth() * scale;
                float imageHeight = bitmap.getHeight() * scale;
                float translateX = 0f;
                float translateY = 0f;
                // The check uses the size from before this step; while that is narrower than the
                // view the axis is centred, otherwise the offset is clamped so no gap opens at
                // either edge.
                if (this.imageWidth < viewWidth) {
                    translateX = (viewWidth - imageWidth) / 2;
                } else {
                    translateX = (this.translateX * scaleChange + focusX * (1 - scaleChange));
                    if (translateX > 0) {
                        translateX = 0;
                    } else if (viewWidth - translateX > imageWidth) {
                        translateX = viewWidth - imageWidth;
                    }
                }
                if (this.imageHeight < viewHeight) {
                    translateY = (viewHeight - imageHeight) / 2;
                } else {
                    translateY = (this.translateY * scaleChange + focusY * (1 - scaleChange));
                    if (translateY > 0) {
                        translateY = 0;
                    } else if (viewHeight - translateY > imageHeight) {
                        translateY = viewHeight - imageHeight;
                    }
                }
                matrix.postTranslate(translateX, translateY);

                this.translateX = translateX;
                this.translateY = translateY;
                // Store the new offset and size for the next pan or pinch step.
                this.imageWidth = imageWidth;
                this.imageHeight = imageHeight;
                canvas.drawBitmap(bitmap, matrix, null);
                break;
        }
    }

    /**
     * Just calc by Pythagoras
     */
    private static double distance(MotionEvent event) {
        // Needs two pointers in the event; both callers only call it when the pointer count is
        // two.
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

}
