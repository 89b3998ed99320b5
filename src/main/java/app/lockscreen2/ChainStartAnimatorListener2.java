/*
 * Chains animations on the lock view: when the watched animator ends it starts the bottom home
 * indicator bar alpha animator, and a cancel hides the bottom text with its alpha reset to 1.
 */
package app.lockscreen2;

import android.animation.Animator;
import android.view.View;

public class ChainStartAnimatorListener2 implements Animator.AnimatorListener {

    public final LockScreenHomeView lockView;

    public ChainStartAnimatorListener2(LockScreenHomeView lockScreenLayout) {
        lockView = lockScreenLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        lockView.bottom_home_indicator_bar_Alpha.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Alpha goes back to 1 so the next time the text is shown it does not start faded.
        lockView.bottomText.setVisibility(View.GONE);
        lockView.bottomText.setAlpha(1.0F);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
