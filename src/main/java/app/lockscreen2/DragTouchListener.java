/*
 * Handles vertical drags on the lock screen. A touch down cancels every running lock view animator
 * and records the start positions. Moves either lift and fade the touched view toward the passcode
 * screen, or shift the service's lock container by each finger step. A release either animates the
 * view back or tells the service whether the finger ended above the bottom touch line. Positions
 * persist in fields between events, and the lock view's statusBarHidden flag is on for the whole
 * gesture.
 */
package app.lockscreen2;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dornerio.notificationlockscreen.services.LockScreenService;

public class DragTouchListener implements View.OnTouchListener {

    public final View target;
    public final LockScreenHomeView lockView;
    /**
     * Raw Y of the previous event, used for the per-step delta in unlocked drags.
     */
    public float lastY;
    /**
     * Raw Y at touch down; passcode mode measures the total upward distance from it.
     */
    public float downY;
    /**
     * View Y taken at construction and again at each touch down; the passcode path offsets from it
     * and returns to it.
     */
    public float originalY;
    public float currentY;

    public DragTouchListener(LockScreenHomeView screenLayout, View lockScreenView) {
        lockView = screenLayout;
        target = lockScreenView;
        originalY = target.getY();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lockView.statusBarHidden = true;
                // Cancelling each running animator keeps it from fighting the drag; a cancel also
                // fires that animator's end callback.
                if (lockView.bottom_home_indicator_bar_translate.isRunning()) {
                    lockView.bottom_home_indicator_bar_translate.cancel();
                }

                if (lockView.bottom_home_indicator_bar_slideUp.isRunning()) {
                    lockView.bottom_home_indicator_bar_slideUp.cancel();
                }

                if (lockView.lock_screen_home_text_translate.isRunning()) {
                    lockView.lock_screen_home_text_translate.cancel();
                }

                if (lockView.lock_screen_home_text_Alpha.isRunning()) {
                    lockView.lock_screen_home_text_Alpha.cancel();
                }

                if (lockView.bottom_home_indicator_bar_Alpha.isRunning()) {
                    lockView.bottom_home_indicator_bar_Alpha.cancel();
                }

                if (lockView.lockscreen_bottom_view_LockScreenOldThemeTranslateY.isRunning()) {
                    lockView.lockscreen_bottom_view_LockScreenOldThemeTranslateY.cancel();
                }

                originalY = v.getY();
                currentY = event.getRawY();
                downY = event.getRawY();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lockView.statusBarHidden = false;
                currentY = event.getRawY();
                // With no passcode the release goes to the service: endMoveEvent(true) when the
                // raw release Y is above bottomTouchTop, false otherwise.
                if (this.lockView.passcodeRequired) {
                    if (this.lockView.state.equals(LockScreenHomeView.ScreenState.HOME)) {
                        // Positive only when the finger ended above where it went down.
                        float yDifference = this.downY - this.currentY;
                        if (yDifference > 0.0F) {
                            v.setY(this.originalY - yDifference);

                            // Animates translationY back to 0 and alpha back to 1 over 400 ms,
                            // undoing the offset and fade applied during the move.
                            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("translationY", new float[]{0.0F}), PropertyValuesHolder.ofFloat("alpha", new float[]{1.0F})});
                            animator.setDuration(400L);
                            animator.start();
                            ObjectAnimator animator2 = ObjectAnimator.ofFloat(lockView.controlCenter.createView(), "alpha", new float[]{1.0F});
                            animator2.setDuration(400L);
                            animator2.start();
                        }
                    }
                } else if (currentY < lockView.bottomTouchTop) {
                    ((LockScreenService) lockView.controller).endMoveEvent(true);
                } else {
                    ((LockScreenService) lockView.controller).endMoveEvent(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = event.getRawY();
                if (this.lockView.passcodeRequired) {
                    Log.d("dragdebug", "passCodeEnable !");
                    float yDifference = this.downY - this.currentY;
                    if (yDifference > 0.0F) {
                        float alpha;
                        // Under 4 px the view follows the finger and fades linearly: 2 px up gives
                        // alpha 1 - 2/4 = 0.5 and moves the view 2 px up.
                        if (yDifference < 4.0F) {
                            alpha = 1.0F - yDifference / 4.0F;
                            lockView.controlCenter.createView().setAlpha(alpha);
                            v.setY(this.originalY - yDifference);
                            v.setAlpha(alpha);
                        } else {
                            // At 4 px or more the lock view switches to the passcode state, and
                            // the view and control center snap back to full alpha at the original
                            // position.
                            lockView.onCategoryChanged(LockScreenHomeView.ScreenState.PASSCODE);
                            lockView.controlCenter.createView().setAlpha(1.0F);
                            v.setY(this.originalY);
                            v.setAlpha(1.0F);
                        }
                    }
                } else {
                    LockScreenService service = (LockScreenService) lockView.controller;
                    // Adds the step since the last event to the container's Y and truncates to
                    // int: at Y -50, an 80 px downward step gives 30, which is then held at 0.
                    int newY = (int) (service.lockView.getY() + (currentY - lastY));
                    // the container may only be dragged upwards from its resting position
                    service.lockView.setY(newY <= 0 ? newY : 0);
                }

                lastY = currentY;
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }
}
