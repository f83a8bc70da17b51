package com.youdao.sdk.nativeads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.youdao.sdk.other.DelayedHideTask;
import com.youdao.sdk.other.DisplayUtils;
import com.youdao.sdk.other.Drawables;

/**
 * FrameLayout that draws a close button over its children and reports taps on it through
 * OnCloseListener.
 */
public class CloseableLayout extends FrameLayout
{
    private final Rect layoutBounds = new Rect();
    private final Rect closeRect = new Rect();
    private final Rect drawableBounds = new Rect();
    private final Rect insetCloseRect = new Rect();
    private final StateListDrawable closeDrawable;
    private final int closeButtonSize;

    private final int closeIconSize;
    private final int closeInset;
    private final int touchSlop;
    private int closeGravity;
    private HideRunnable hideTask;
    private boolean needsLayout;
    /**
     * True if close box can be pressed.
     */
    private boolean closeable = true;

    public CloseableLayout( Context context, boolean insterstitial, boolean autoclose, int position )
    {
        super( context );
        // closeable is true if either flag is true: (false, true) gives true, and (false, false)
        // gives false.
        closeable = insterstitial ? insterstitial : autoclose;
        this.closeGravity = position;
        closeDrawable = new StateListDrawable();
        closeDrawable.addState( SELECTED_STATE_SET, Drawables.INTERSTITIAL_CLOSE_BUTTON_PRESSED.createDrawable( context ) );
        closeDrawable.addState( EMPTY_STATE_SET, Drawables.INTERSTITIAL_CLOSE_BUTTON_NORMAL.createDrawable( context ) );
        // The drawable starts unpressed. isPressedState compares against SELECTED_STATE_SET, so
        // only these two arrays may be passed to setState.
        closeDrawable.setState( EMPTY_STATE_SET );
        // With the callback set, invalidations from the drawable redraw this view.
        closeDrawable.setCallback( this );

        ViewConfiguration viewConfig = ViewConfiguration.get( context );

        touchSlop = viewConfig.getScaledTouchSlop();

        closeButtonSize = DisplayUtils.dpToPx( 50.0F, context );
        closeIconSize = DisplayUtils.dpToPx( 30.0F, context );
        closeInset = DisplayUtils.dpToPx( 20.0F, context );

        // FrameLayout skips draw() by default. Without this line the close drawable would never be
        // painted.
        setWillNotDraw( false );
        // The button starts hidden. A DelayedHideTask is posted for 2000 ms later with this view
        // and the interstitial flag.
        setCloseVisible( false );
        // A no-argument Handler binds to the current thread's Looper, so this constructor must run
        // on a Looper thread such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed( new DelayedHideTask( this, insterstitial ), 2000L );
    }

    OnCloseListener closeListener;

    /**
     * Set the visibility of the shown close button.
     */
    public final void setCloseVisible( boolean visible )
    {
        // Invalidate so that the redraw picks up the new visibility.
        if( closeDrawable.setVisible( visible, false ) )
        {
            invalidate( closeRect );
        }
    }

    @Override
    protected void onSizeChanged( int w, int h, int oldw, int oldh )
    {
        super.onSizeChanged( w, h, oldw, oldh );
        // The close rectangles depend on the view size, so they are recomputed on the next draw.
        needsLayout = true;
    }

    @Override
    public void draw( Canvas canvas )
    {
        // The children are drawn first, so the close drawable paints on top of them.
        super.draw( canvas );

        // Recompute the close drawable bounds lazily after a size change.
        if( needsLayout )
        {
            needsLayout = false;
            layoutBounds.set( 0, 0, getWidth(), getHeight() );
            applyGravity( closeGravity, closeButtonSize, layoutBounds, closeRect );

            // Compute a slightly smaller rectangle to show the close drawable.
            insetCloseRect.set( closeRect );
            // With TOP_RIGHT at density 1 in a W-wide view, closeRect is (W-50,0,W,50) and the
            // inset rect is (W-30,20,W-20,30). The 30px icon then lands at (W-50,20,W-20,50).
            insetCloseRect.inset( closeInset, closeInset );
            applyGravity( closeGravity, closeIconSize, insetCloseRect, drawableBounds );
            closeDrawable.setBounds( drawableBounds );
        }

        // Draw the close drawable.
        if( closeDrawable.isVisible() )
        {
            closeDrawable.draw( canvas );
        }
    }

    /**
     * Apply a gravity within a rectangle and place that new rectangle in the given destination rectangle.
     *
     * @param gravity
     *            The gravity to apply.
     * @param drawableSize
     *            The size of the drawable being placed.
     * @param src
     *            The source rectangle in which to place the drawable.
     * @param destRect
     *            The destination rectangle into which the placed drawable is placed.
     */
    private static void applyGravity( int gravity, int drawableSize, Rect src, Rect destRect )
    {
        // The same size is used for width and height, so the placed rectangle is always square.
        Gravity.apply( gravity, drawableSize, drawableSize, src, destRect );
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent ev )
    {
        boolean intercepted;
        // Only a DOWN inside the close rect, with zero tolerance, is intercepted. Once
        // intercepted, the rest of that gesture goes to onTouchEvent.
        if( ev.getAction() == MotionEvent.ACTION_DOWN )
        {
            // Intercept a touch down only if it occurs over the close box.
            if( !closeable )
            {
                intercepted = super.onInterceptTouchEvent( ev );
            }
            else
            {
                int touchX = (int)ev.getX();
                int touchY = (int)ev.getY();
                intercepted = isInCloseArea( touchX, touchY, 0 );
            }
        }
        else
        {
            // Only intercept the DOWN event, all other events for the gesture will be passed down.
            intercepted = false;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent( MotionEvent ev )
    {
        boolean handled = false;
        if( !closeable )
        {
            setPressedState( false );
            super.onTouchEvent( ev );
        }
        else
        {
            int touchX = (int)ev.getX();
            int touchY = (int)ev.getY();
            // touchSlop widens the area on every side, so a finger that drifts slightly off the
            // button still counts as inside.
            if( !isInCloseArea( touchX, touchY, touchSlop ) )
            {
                setPressedState( false );
                super.onTouchEvent( ev );
            }
            else
            {
                int action = ev.getAction();
                switch( action )
                {
                case MotionEvent.ACTION_DOWN:
                    setPressedState( true );
                    break;
                case MotionEvent.ACTION_UP:
                    // A close fires only if the DOWN set the pressed state and the finger never
                    // left the area, since leaving it clears the state above.
                    if( isPressedState() )
                    {
                        // Clear the pressed state after the pressed-state duration.
                        if( hideTask == null )
                        {
                            hideTask = new HideRunnable();
                        }
                        postDelayed( hideTask, ViewConfiguration.getPressedStateDuration() );

                        playSoundEffect( SoundEffectConstants.CLICK );
                        if( null != closeListener )
                        {
                            closeListener.onClose();
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressedState( false );
                    break;
                }
                // Every event inside the area is consumed, even when no closeListener is set.
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Set the drawable state to pressed and invalidate the close drawable area.
     */
    private void setPressedState( boolean pressed )
    {
        if( pressed != isPressedState() )
        {
            // Only the close rect is redrawn, not the whole layout.
            closeDrawable.setState( pressed ? SELECTED_STATE_SET : EMPTY_STATE_SET );
            invalidate( closeRect );
        }
    }

    /**
     * @return true if the drawable state is set to pressed.
     */
    private boolean isPressedState()
    {
        // The == compares references, so this relies on getState returning the same array instance
        // that was passed to setState.
        return closeDrawable.getState() == SELECTED_STATE_SET;
    }

    /**
     * Clears the pressed state of the close drawable.
     */
    final class HideRunnable implements Runnable
    {
        @Override
        public final void run()
        {
            setPressedState( false );
        }
    }

    /**
     * @return true if the touch is within the close area. Areas outside of the close area are passed down to
     *         the next touch handler.
     */
    private boolean isInCloseArea( int x, int y, int tolerance )
    {
        // Left and top are inclusive, right and bottom exclusive, and each side is widened by
        // tolerance. For closeRect (100,0,150,50) with tolerance 8, x must fall in [92,158).
        return (x >= (closeRect.left - tolerance)) && (y >= (closeRect.top - tolerance)) && (x < (closeRect.right + tolerance)) && (y < (closeRect.bottom + tolerance));
    }

    public interface OnCloseListener
    {
        void onClose();
    }
}
