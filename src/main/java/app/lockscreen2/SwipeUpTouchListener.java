/*
 * Fades the host's pager, status bar and touched view as the finger moves up, and opens the
 * control center once the upward drag reaches 220 pixels. Down records the start Y and move
 * measures the distance from it. Up or cancel starts a 400 ms timer that brings the pager, status
 * bar and indicators back to full opacity.
 */
package app.lockscreen2;

import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;

public class SwipeUpTouchListener implements View.OnTouchListener {
    public float downY;
    public float lastY;
    public final LockScreenLayout host;

    public SwipeUpTouchListener(LockScreenLayout host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        LockScreenHomeView.ScreenState screenState = LockScreenHomeView.ScreenState.HOME;
        int action = motionEvent.getAction();
        // MotionEvent action codes: 0 is down, 1 up, 2 move, 3 cancel. Every action, including
        // unknown ones, is consumed.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    float currentY = this.lastY = motionEvent.getRawY();
                    float distance = this.downY - currentY;
                    // Downward or zero movement changes nothing.
                    if (distance > 0.0f) {
                        // Upward swipe distance at which the control center is opened
                        float maxDistance = 220;
                        if (distance < maxDistance) {
                            // Example: a 55 px upward drag gives alpha 1 - 55 / 220 = 0.75.
                            float fadedAlpha = 1.0f - distance / maxDistance;
                            this.host.viewPager.setAlpha(fadedAlpha);
                            this.host.statusBarView.setAlpha(fadedAlpha);
                            view.setAlpha(fadedAlpha);
                        } else {
                            this.host.onCategoryChanged(LockScreenHomeView.ScreenState.CONTROL_CENTER);
                        }
                    }
                    return true;
                }
                if (action != 3) {
                    return true;
                }
            }
            if (!screenState.equals(screenState)) {
                return true;
            }
            // The alpha left by the drag is captured, so the fade-in starts from there rather than
            // from 0.
            final float alpha = this.host.viewPager.getAlpha();
            new CountDownTimer(400L, 10L) {
                @Override
                public void onFinish() {
                    // The last tick may land before 400 ms has elapsed, so the end sets exactly 1.
                    SwipeUpTouchListener.this.host.viewPager.setAlpha(1.0f);
                    SwipeUpTouchListener.this.host.statusBarView.setAlpha(1.0f);
                    SwipeUpTouchListener.this.host.indicatorsView.setAlpha(1.0f);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    float elapsed = 400L - millisUntilFinished;
                    // Linear interpolation: with a starting alpha of 0.5 and 200 ms elapsed, the
                    // value is 0.5 * 200 / 400 + 0.5 = 0.75.
                    SwipeUpTouchListener.this.host.viewPager.setAlpha((1.0f - alpha) * elapsed / 400.0f + alpha);
                    SwipeUpTouchListener.this.host.indicatorsView.setAlpha((1.0f - alpha) * elapsed / 400.0f + alpha);
                    SwipeUpTouchListener.this.host.statusBarView.setAlpha((1.0f - alpha) * elapsed / 400.0f + alpha);
                }
            }.start();
            return true;
        }
        this.downY = this.lastY = motionEvent.getRawY();
        return true;
    }
}
