/*
 * Chains animations on the lock view: when the watched animator ends it starts the bottom view
 * translate animator, and a cancel hides the bottom text with its alpha reset.
 */
package app.lockscreen2;

import android.animation.Animator;
import android.view.View;

public class ChainStartAnimatorListener implements Animator.AnimatorListener {

    public final LockScreenHomeView lockView;

    public ChainStartAnimatorListener(LockScreenHomeView lockScreenLayout) {
        lockView = lockScreenLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        lockView.lockscreen_bottom_view_LockScreenOldThemeTranslateY.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // The animator calls onAnimationEnd right after this, so a cancelled run still starts the
        // chained animator.
        lockView.bottomText.setVisibility(View.GONE);
        lockView.bottomText.setAlpha(1.0F);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
