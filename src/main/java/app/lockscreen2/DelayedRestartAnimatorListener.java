/*
 * Shows the bottom text while the watched animator runs, starts the home text alpha animator one
 * second after it ends, and hides the text with its alpha reset on cancel.
 */
package app.lockscreen2;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

public class DelayedRestartAnimatorListener implements Animator.AnimatorListener {

    public final LockScreenHomeView lockView;

    public DelayedRestartAnimatorListener(LockScreenHomeView lockScreenLayout) {
        lockView = lockScreenLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        lockView.bottomText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A no-argument Handler posts to the looper of the thread running this callback, so the
        // delayed start runs on the animation's thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lockView.lock_screen_home_text_Alpha.start();
            }
        }, 1000L);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        lockView.bottomText.setVisibility(View.GONE);
        lockView.bottomText.setAlpha(1.0F);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
