/*
 * A draggable floating icon shown directly through the WindowManager. A vertical drag moves the
 * window and saves its y with FloatViewManager, while a nearly still tap opens the query view at
 * the same height. setParams must be called before touches arrive, because the move and up
 * handlers write layoutParams.y.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.demo.floatwindow.FloatWindowServiceCopyCompare;
import com.youdao.huihui.deals.R;

import java.lang.reflect.Field;

public final class FloatHuiIconView extends LinearLayout {
    private float downX;
    private float adjustedY;
    private float rawX;
    private float downRawX;
    private float downAdjustedY;
    /**
     * Holds the touch's y inside this view (from getY) at press time. Subtracting it while
     * dragging keeps the grab point under the finger.
     */
    private static float downRawY;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Shared by all instances; 0 means not yet looked up.
     */
    private static int cachedStatusBarHeight;

    public RelativeLayout huiWindowLayout;
    public static int viewWidth;
    public static int viewHeight;


    public static boolean isDragging = false;
    public int lastAction = 0;

    public FloatHuiIconView(Context context)  {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_hui_icon, this);

        huiWindowLayout = (RelativeLayout) findViewById(R.id.hui_window_layout);
        viewWidth = huiWindowLayout.getLayoutParams().width;
        viewHeight = huiWindowLayout.getLayoutParams().height;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                FloatViewManager.restoreSmallView();

                downX = event.getX();
                downRawY = event.getY();
                downRawX = event.getRawX();
                downAdjustedY = event.getRawY() - getStatusBarHeight();

                rawX = event.getRawX();
                adjustedY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                // A y of zero or less falls back to the status bar height. Movement within 2 px of
                // the press point is ignored, so a tap does not nudge the window.
                adjustedY = event.getRawY() - getStatusBarHeight() > 0 ? event.getRawY() - getStatusBarHeight() : getStatusBarHeight() ;
                if(downAdjustedY - adjustedY < 2.0f && downAdjustedY - adjustedY > -2.0f){
                    break;
                }
                // Example: raw y 400 with a 60 px bar gives 340; with a grab offset of 20 the
                // window y is 320. A result of 0 or less becomes 1 dp in pixels.
                layoutParams.y = adjustedY - downRawY > 0 ?  (int)(adjustedY - downRawY) : DensityUtil.dpToPx(1.0f);
                FloatViewManager.setSavedY(layoutParams.y);
                windowManager.updateViewLayout(this,layoutParams);
                break;

            case MotionEvent.ACTION_UP:
                // Under 5 px of vertical travel since the press counts as a tap.
                boolean isNoMoving = (adjustedY - downAdjustedY < 5.0f && adjustedY - downAdjustedY > -5.0f);
                if(isNoMoving){
                    Analytics.onEvent("copy_compare_window_unfold");
                    FloatViewManager.showQueryViewAt(getContext(), layoutParams.y);
                    if(FloatWindowServiceCopyCompare.currentResult != null) {
                        FloatViewManager.updateQueryState(2);
                    }
                }else{
                    Analytics.onEvent("copy_compare_window_move");
                }
                break;
            default:
                break;
        }
        return true;
    }


    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }


    /**
     * Looks up the platform's internal status_bar_height dimension id by reflection and caches its
     * pixel size. If the lookup throws, 0 stays cached, that call returns 0, and the next call
     * tries again.
     */
    private int getStatusBarHeight() {
        if (cachedStatusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(obj);
                cachedStatusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedStatusBarHeight;
    }


}
