package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The float window's animations. Each keeps its end state (fill after), so a dimmed icon stays dim
 * and a button moved out stays out until its window goes.
 */
public final class AnimationFactory {

    /** Moves a view from (fromX, fromY) to (toX, toY), offsets in pixels from its place. */
    public static Animation createTranslateAnimation(float fromX, float toX, float fromY, float toY, long duration) {
        Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }

    public static Animation createAlphaAnimation(float fromAlpha, float toAlpha) {
        Animation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }
}
