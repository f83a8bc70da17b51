/*
 * Finishes the activity when the user flings right or taps the action-bar home button. Touches on
 * the window's decor view, registered in onResume, go to a GestureDetector created in onCreate,
 * and only onFling acts on them.
 */
package unnamed;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeBackActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private GestureDetector gestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onResume registers the touch listener; onTouch also tolerates null.
        gestureDetector = new GestureDetector(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        if (view != null) {
            view.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            // The home button closes the activity; every other item goes to the superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector != null && gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Thresholds are the values DensityUtil.dpToPx gives for 1, 1.5 and 1 dp, so they scale
        // with screen density.
        int verticalDiscard = DensityUtil.dpToPx(this, 1f);
        int horizontalDiscard = DensityUtil.dpToPx(this, 1.5f);
        int velocityThreshold = DensityUtil.dpToPx(this, 1f);
        if (e1 != null && e2 != null) {
            // Positive dx means the finger moved left, because the start point is minus the end
            // point.
            float dx = e1.getX() - e2.getX();
            float dy = e1.getY() - e2.getY();
            // Vertical travel over 1 dp together with horizontal travel under 1.5 times the
            // vertical does not count as a swipe.
            if (Math.abs(dy) > verticalDiscard && Math.abs(dx) < Math.abs(dy) * 1.5f) {
                //Sliding up or down
                return false;
            }
            // Back is triggered for a rightward fling longer than the horizontal threshold or
            // faster than the velocity threshold; e.g. with thresholds of 3, 4 and 3 px, dx -30
            // and dy 10 passes the vertical check and triggers back, while dx -10 and dy 20 is
            // treated as vertical and ignored.
            if (dx > 0) {
                //Sliding left
                if (!(e1.getX() - e2.getX() > horizontalDiscard) && Math.abs(velocityX) > velocityThreshold) {
                }
            } else {
                //Sliding right
                if (!(-dx > horizontalDiscard) && Math.abs(velocityX) <= velocityThreshold) {
                } else {
                    onBackPressed();
                }
            }
        }
        // The fling is never reported as consumed, even when it triggers back.
        return false;
    }
}
