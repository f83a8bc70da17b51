/*
 * Zooms targetView from the area of a given view into the area of the view passed to the
 * constructor, and can fade it out again. animateFrom maps both rectangles into the constructor
 * view's coordinates, widens the start rectangle to the end rectangle's aspect ratio, then
 * animates position and scale. zoomOut fades the view and then hides it. Both methods keep the
 * running animation in animator and cancel it before starting a new one, so only one runs at a
 * time. Both report to the optional listener when they finish or are cancelled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public final class ViewZoomAnimator
{
    View targetView;

    private View sourceView;

    private Rect viewRect;

    private float scale;

    private final int duration = 300;

    Animator animator;

    private float finalScale;

    private ViewGroup parent;

    public ViewZoomAnimator(View sourceView, View targetView)
    {
        super();
        this.sourceView = sourceView;
        this.targetView = targetView;
    }

    public final void animateFrom(View sourceView) {
        
        parent = (ViewGroup)sourceView.getParent();
        
        if (animator != null) {
            animator.cancel();
        }
        
        // global visible rect
        viewRect = new Rect();
        Rect intersectRect = new Rect();
        Point globalOffset = new Point();
        sourceView.getGlobalVisibleRect(viewRect);
        // Offsets come from the constructor's view, so after the shifts below both rectangles are
        // relative to that view's origin.
        this.sourceView.getGlobalVisibleRect(intersectRect, globalOffset);
        
        // trim the view rect by amount in aspect
        viewRect.offset(-globalOffset.x, -globalOffset.y);
        intersectRect.offset(-globalOffset.x, -globalOffset.y);
        // Widens the start rectangle along one axis to match the end rectangle's aspect ratio;
        // scale is the start size divided by the end size along the other axis. A 100x100 start
        // and a 400x200 end give scale 0.5 and 50 px added on each side, producing a 200x100
        // start.
        if ((float)intersectRect.width() / intersectRect.height() >
                (float)viewRect.width() / viewRect.height()) {
            scale = (float)viewRect.height() / (float)intersectRect.height();
            float extraPadding = (scale * intersectRect.width() - viewRect.width()) / 2;
            viewRect.left -= extraPadding;
            viewRect.right += extraPadding;
        } else {
            scale = (float)viewRect.width() / (float)intersectRect.width();
            float extraPadding = (scale * intersectRect.height() - viewRect.height()) / 2;
            viewRect.top -= extraPadding;
            viewRect.bottom += extraPadding;
        }
        
        // show the target view
        targetView.setVisibility(View.VISIBLE);
        
        // reset target pivot and alpha
        AnimatorSet set = new AnimatorSet();
        // A pivot of 0,0 makes scaling grow from the top-left corner, matching the x and y
        // animation. Alpha returns to 1 because zoomOut leaves it at 0.1.
        set.setDuration(1);
        set.play(ObjectAnimator.ofFloat(targetView, "pivotX", 0f))
                .with(ObjectAnimator.ofFloat(targetView, "pivotY", 0f))
                .with(ObjectAnimator.ofFloat(targetView, "alpha", 1.0f));
        set.start();
        
        // zoom into final location
        Rect finalFrame = intersectRect;
        float finalScale = scale;
        AnimatorSet set2 = new AnimatorSet();
        set2.play(ObjectAnimator.ofFloat(targetView, "x", viewRect.left, finalFrame.left))
                .with(ObjectAnimator.ofFloat(targetView, "y", viewRect.top, finalFrame.top))
                .with(ObjectAnimator.ofFloat(targetView, "scaleX", finalScale, 1.0f))
                .with(ObjectAnimator.ofFloat(targetView, "scaleY", finalScale, 1.0f));
        set2.setDuration(duration);
        set2.setInterpolator(new DecelerateInterpolator());
        set2.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                // Whether finished or cancelled, the listener is told the view is shown.
                if (listener != null) {
                    listener.onShown();
                }
            }
            
            @Override
            public void onAnimationCancel(Animator animation) {
                animator = null;
                if (listener != null) {
                    listener.onShown();
                }
            }
        });
        set2.start();
        
        animator = set2;
        this.finalScale = finalScale;
    }

    public final void zoomOut() {
        // Cancelling an unfinished zoom-in runs its cancel callback, so the listener gets onShown
        // before this fade starts.
        if (animator != null) {
            animator.cancel();
        }
        
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(targetView, "alpha", 0.1f));
        set.setDuration(duration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation) {
                targetView.clearAnimation();
                // Position and scale are left as they are; the next animateFrom sets them again.
                targetView.setVisibility(View.GONE);
                animator = null;
                if (listener != null) {
                    listener.onHidden();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                targetView.clearAnimation();
                targetView.setVisibility(View.GONE);
                animator = null;
                if (listener != null) {
                    listener.onHidden();
                }
            }
        });
        set.start();
        animator = set;
    }

    public interface AnimationListener
    {

        public void onShown();

        public void onHidden();
    }

    /**
     * Optional and may be null; every callback checks it before use.
     */
    public AnimationListener listener;
}
