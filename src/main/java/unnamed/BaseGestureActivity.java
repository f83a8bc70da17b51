/*
 * Base activity that turns horizontal flings anywhere in the window into navigation. A
 * left-to-right fling calls onBackPressed, and a right-to-left fling calls the onSwipeRight hook.
 * The GestureDetector is built in onCreate and fed by a touch listener that onResume attaches to
 * the decor view. MobclickAgent session tracking is paired across onResume and onPause. Every
 * gesture callback returns false, so touches are never consumed and still reach the views below.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseGestureActivity extends FragmentActivity implements GestureDetector.OnGestureListener,View.OnTouchListener {

    private GestureDetector gestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetector(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Re-attached on each resume, so the window's decor view routes touches to this activity's
        // detector.
        setupTouchListener();
    }

    public void setupTouchListener() {
        ViewGroup vg = (ViewGroup)getWindow().getDecorView();
        if (vg != null) {
            vg.setOnTouchListener(this);
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector is null until onCreate has run; returning false then lets the touch pass on
        // unhandled.
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * Empty hook for subclasses, called on a right-to-left fling.
     */
    public void onSwipeRight() {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        Logger.error("jyu", "onFling");
        final int SWIPE_MIN_DISTANCE = DensityUtil.dpToPx(this, 1.0f);
        final int SWIPE_MIN_DISTANCE_2 = DensityUtil.dpToPx(this, 1.5f);
        final int SWIPE_THRESHOLD_VELOCITY = DensityUtil.dpToPx(this, 1.0f);
        // A fling can arrive without its start event; that case is treated as no swipe.
        if (e1 == null || e2 == null) {
            return false;
        }
        // Horizontal travel must be at least 1.5 times the vertical travel. For example, dx 30 and
        // dy 25 gives 30 < 37.5, so the gesture is rejected as mostly vertical.
        if(Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY() - e2.getY()) * 1.5f
                ) {
            return false;
        }
        // right to left swipe
        if(e1.getX() - e2.getX() > 0) {
            // Either enough distance or enough horizontal speed is sufficient; both need not hold.
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE_2 ||
                    Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                onSwipeRight();
            }
        } else {
            if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE_2 ||
                    Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY ) {
                // Finger moved left to right, which is treated as going back.
                onBackPressed();
            }
        }
        // Every path returns false, so a fling never consumes the touch event.
        return false;
    }
}
