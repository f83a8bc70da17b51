/*
 * A small floating panel with a hint, an icon and two initially hidden buttons, all handled by one
 * touch listener. Dragging the icon moves the window vertically and saves its y. Tapping the icon
 * makes the service hide the small view, then asks FloatViewManager to show the small view at the
 * current y. Releasing on the text area or a button opens feedback with the copied text, shows the
 * last query result, or folds, depending on what is available. setParams must come before any
 * touch, because the handlers use layoutParams.y.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.demo.floatwindow.FloatWindowServiceCopyCompare;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import java.lang.reflect.Field;

public final class SmallFloatWindowView extends LinearLayout implements View.OnTouchListener {
    private float downX;
    private float downY;
    private float adjustedY;
    private float rawX;
    private float downRawX;
    private float downAdjustedY;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Context context;

    /**
     * Shared by all instances; 0 means not yet looked up.
     */
    private static int cachedStatusBarHeight;

    private View smallWindowLayout;

    public LinearLayout floatWindowLayout;
    public LinearLayout textArea;
    public static int viewWidth;
    public static int viewHeight;

    public TextView hintText;
    private ImageView huiIcon;
    Button feedbackButton,seeLastButton;
    AnimationDrawable loadingAnimation;

    public SmallFloatWindowView(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_small, this);

        smallWindowLayout = findViewById(R.id.small_window_layout);
        viewWidth = smallWindowLayout.getLayoutParams().width;
        viewHeight = smallWindowLayout.getLayoutParams().height;

        floatWindowLayout = (LinearLayout) findViewById(R.id.float_window_linear_layout);

        textArea = (LinearLayout) findViewById(R.id.float_window_text_area);

        hintText = (TextView)smallWindowLayout.findViewById(R.id.float_window_hint);

        hintText.setText(Html.fromHtml("复制商品标题(长按)<font color='#ef5b02'><br>全网比价、看走势</font>"));

        // INVISIBLE keeps the panel's space in the layout while it is hidden. The two buttons use
        // GONE and take no space.
        floatWindowLayout.setVisibility(INVISIBLE);
        huiIcon = (ImageView) findViewById(R.id.float_window_hui_icon);
        feedbackButton = (Button)findViewById(R.id.float_window_btn_feedback);
        feedbackButton.setVisibility(GONE);
        seeLastButton = (Button)findViewById(R.id.float_window_btn_see_last);
        seeLastButton.setVisibility(GONE);
        // All four views share onTouch, which tells them apart by id.
        textArea.setOnTouchListener(this);
        huiIcon.setOnTouchListener(this);
        feedbackButton.setOnTouchListener(this);
        seeLastButton.setOnTouchListener(this);

        // The drawable is set to loop but left stopped, so the icon stays still until something
        // starts the animation.
        huiIcon.setImageResource(R.drawable.float_hui_icon_loading);
        loadingAnimation = (AnimationDrawable) huiIcon.getDrawable();
        loadingAnimation.setOneShot(false);
        loadingAnimation.stop();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        if(v.getId() == R.id.float_window_hui_icon) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    downX = event.getX();
                    downY = event.getY();
                    downRawX = event.getRawX();
                    // The extra 5 dp is subtracted from every y in this handler, so press and move
                    // positions stay on one scale.
                    downAdjustedY = event.getRawY() - getStatusBarHeight() - DensityUtil.dpToPx(5.0f);
                    rawX = event.getRawX();
                    adjustedY = event.getRawY() - getStatusBarHeight() - DensityUtil.dpToPx(5.0f);
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = event.getRawX();
                    // A nonpositive y becomes the status bar height. The 2 px dead zone below
                    // keeps jitter from moving the window.
                    adjustedY = event.getRawY() - getStatusBarHeight() - DensityUtil.dpToPx(5.0f) > 0 ? event.getRawY() - getStatusBarHeight() - DensityUtil.dpToPx(5.0f) : getStatusBarHeight();
                    if(downAdjustedY - adjustedY < 2.0f && downAdjustedY - adjustedY > -2.0f){
                        break;
                    }
                    // downY is the grab offset inside the icon, so the window's top follows the
                    // finger. A result of 0 or less becomes 1 dp.
                    layoutParams.y = adjustedY - downY > 0 ?  (int)(adjustedY - downY) : DensityUtil.dpToPx(1.0f);
                    FloatViewManager.setSavedY(layoutParams.y);
                    windowManager.updateViewLayout(this, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    // Under 5 px of vertical travel is a tap. The service hides the small view
                    // first, then foldWindow shows it at the current y.
                    if(downAdjustedY - adjustedY < 5.0f && downAdjustedY - adjustedY > -5.0f) {
                        FloatWindowServiceCopyCompare.hideSmallView();
                        foldWindow();
                    }else{
                        Analytics.onEvent("copy_compare_window_move");
                    }
                    break;
                default:
            }
            result = true;
        }else if(v.getId() == R.id.float_window_text_area
                || v.getId() == R.id.float_window_btn_feedback
                || v.getId() == R.id.float_window_btn_see_last) {

            // Pressing anywhere in this group marks both buttons pressed together, so the visible
            // one shows feedback. Both are released on up.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    feedbackButton.setPressed(true);
                    seeLastButton.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                    feedbackButton.setPressed(false);
                    seeLastButton.setPressed(false);
                    // Feedback takes precedence when its button is visible. It opens with the
                    // copied text, or with an empty string when that text is empty.
                    if(feedbackButton.getVisibility() == VISIBLE) {
                        Analytics.onEvent("copy_compare_click_feedback");

                        if(StringUtils.isEmpty(FloatWindowServiceCopyCompare.copiedText)){
                            DealsApplication.openFeedback(context, "");
                        }else{
                            DealsApplication.openFeedback(context, FloatWindowServiceCopyCompare.copiedText);
                        }
                    } else if(FloatWindowServiceCopyCompare.currentResult != null){
                        Analytics.onEvent("copy_compare_click_see_last");
                        FloatViewManager.showLoadingView(getContext(), FloatWindowServiceCopyCompare.currentResult);
                        // Returns true directly; the other handled paths reach the same value
                        // through result.
                        return true;
                    } else{
                        foldWindow();
                    }
                    break;
            }
            result = true;
        }

        // False only for views outside the four handled ids, which leaves their events to other
        // handlers.
        return result;
    }

    private void foldWindow() {
        Analytics.onEvent("copy_compare_window_fold");
        FloatViewManager.showSmallViewAt(getContext(), layoutParams.y);
    }


    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }


    /**
     * Same reflective lookup and cache as the icon view. A failed lookup leaves 0 cached, returns
     * 0, and is retried on the next call.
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
