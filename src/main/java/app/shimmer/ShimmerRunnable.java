/*
 * Casts the view to ShimmerView, so the view must implement it, switches shimmering on, then
 * animates its gradientX property from 0 to the view's current width over one second, repeating
 * without end. The animator is stored in the shared holder so other code can reach it. Because the
 * repeat count is infinite, the end listener runs only when the animator is stopped with cancel or
 * end; it then turns shimmering off, requests a redraw and clears the holder's field.
 */
package app.shimmer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Sets the view shimmering and starts the gradient animation; clears the animator when it ends
 */
public class ShimmerRunnable implements Runnable {

    public final ShimmerHolder holder;
    public final View view;

    public ShimmerRunnable(ShimmerHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void run() {
        ((ShimmerView) view).setShimmering(true);

        int from = 0;
        // Width is read when run executes, so a view not yet laid out gives 0 and the gradient
        // does not move.
        int to = view.getWidth();

        // ObjectAnimator sets the value through the view's setGradientX(float) method, which it
        // finds by the property name.
        holder.animator = ObjectAnimator.ofFloat(view, "gradientX", from, to);
        holder.animator.setRepeatCount(ValueAnimator.INFINITE);
        holder.animator.setDuration(1000);
        holder.animator.setStartDelay(0);
        holder.animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                ((ShimmerView) view).setShimmering(false);
                view.postInvalidateOnAnimation();
                // Cleared so the holder no longer refers to a stopped animator.
                holder.animator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        holder.animator.start();
    }
}
