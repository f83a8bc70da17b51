/*
 * Base activity that shows an Up arrow in the action bar which finishes the screen, and turns a
 * mostly horizontal fling into navigation: a rightward fling calls onBackPressed, a leftward one
 * calls the onSwipeLeft hook. Touches reach the GestureDetector through onTouch, which
 * attachTouchListener registers on views each time the activity resumes.
 */
package com.youdao.huihui.deals.common;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.youdao.huihui.deals.R;

import unnamed.DensityUtil;

public abstract class UpActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private GestureDetector gestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetector(this, this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_transparent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attached on every resume, by which point the layout and any fragments exist.
        attachTouchListener();
    }

    /**
     * Subclasses may override this to listen on specific views instead of the whole window.
     */
    public void attachTouchListener() {
        // 默认将触摸事件拦截到activity上
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        if (rootView != null) {
            rootView.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Before onCreate has built the detector, touches are left unconsumed.
        return gestureDetector != null && gestureDetector.onTouchEvent(motionEvent);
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
     * Always returns false, so the fling never consumes the event.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(this);
        // The paging touch slop serves both as the allowed vertical drift and as the minimum
        // horizontal distance.
        int SWIPE_MAX_OFF_PATH = viewConfiguration.getScaledPagingTouchSlop();
        int SWIPE_MIN_DISTANCE = viewConfiguration.getScaledPagingTouchSlop();
        int SWIPE_THRESHOLD_VELOCITY = viewConfiguration.getScaledMinimumFlingVelocity();

        if (e1 == null || e2 == null) {
            return false;
        }

        float x = e1.getX() - e2.getX();
        float y = e1.getY() - e2.getY();

        // 仅处理偏移不大且以水平方向为主的滑动
        if (!(Math.abs(y) > SWIPE_MAX_OFF_PATH) && !(Math.abs(x) < Math.abs(y) * 1.5f)) {
            // x is start minus end, so positive means the finger moved left. With a slop of 20,
            // moving from x=300 to x=100 with 10 px vertical drift gives x=200 and |y|=10; 10 is
            // within the slop and 200 is at least 15, so a fast enough fling calls onSwipeLeft.
            if (x > 0) {
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    onSwipeLeft();
                }
            } else {
                if (-x > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    onBackPressed();
                }
            }
        }

        return false;
    }

    /**
     * Empty by default; subclasses override it to react to a leftward swipe.
     */
    public void onSwipeLeft() {
    }
}
