/*
 * Hides the bottom text when the watched animator finishes or is cancelled, resetting its alpha to
 * 1 both times so the next time it is shown it starts opaque rather than at a faded value.
 */
package app.lockscreen2;

import android.animation.Animator;
import android.view.View;

public class HideViewAnimatorListener implements Animator.AnimatorListener {

    public final LockScreenHomeView lockView;

    public HideViewAnimatorListener(LockScreenHomeView lockScreenLayout) {
        lockView = lockScreenLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        lockView.bottomText.setVisibility(View.GONE);
        lockView.bottomText.setAlpha(1.0F);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel also leads the animator to call onAnimationEnd afterwards, so this work runs
        // twice in that case.
        lockView.bottomText.setVisibility(View.GONE);
        lockView.bottomText.setAlpha(1.0F);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
