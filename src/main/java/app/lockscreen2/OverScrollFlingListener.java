/*
 * Starts a fling on an OverScrollLayout when the gesture detector reports one, unless the layout
 * sits at any of its four edges.
 */
package app.lockscreen2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dornerio.notificationlockscreen.views.OverScrollLayout;

public class OverScrollFlingListener extends GestureDetector.SimpleOnGestureListener {

    public final OverScrollLayout layout;

    public OverScrollFlingListener(OverScrollLayout overScrollLayout) {
        layout = overScrollLayout;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        if (!layout.atTop&&!layout.atBottom&&!layout.atLeft&&!layout.atRight) {

            OverScrollLayout.FlingRunnable flingRunnable = layout.flingRunnable;
            flingRunnable.scrolling = false;

            OverScrollLayout overScrollLayout = flingRunnable.overScrollLayout;
            float velocity = overScrollLayout.vertical ? velocityY : velocityX;
            // The chosen velocity always goes into the scroller's Y axis, starting at 0 with an
            // unbounded range, so a horizontal layout also flings along Y.
            overScrollLayout.scroller.fling(0, 0, 0, (int) velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
            flingRunnable.overScrollLayout.postDelayed(flingRunnable, 40L);
        }

        // Returning false reports the fling as unhandled to the detector's caller.
        return false;
    }
}
