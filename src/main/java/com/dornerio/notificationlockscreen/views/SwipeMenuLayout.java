/*
 * A FrameLayout whose top child slides left over its first child to show actions.
 * onInterceptTouchEvent watches a gesture from DOWN and takes it once it turns sideways past the
 * touch slop. onTouchEvent then keeps the top child's translationX between 0 and -menuWidth and,
 * on release, animates it fully open or closed and records menuOpen. startDrag records where each
 * gesture begins.
 */
package com.dornerio.notificationlockscreen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A notification row: its first child holds the actions at the end, its last child (on top) is
 * the row itself, which a sideways swipe slides off the actions and back.
 */
public class SwipeMenuLayout extends FrameLayout {
    public boolean menuOpen = false;
    public boolean touchIntercept = true;
    public boolean swipeEnable = true;
    public boolean dragging = false;
    public float downX;
    public float downY;
    public float startX;
    public int touchSlop;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
        // Puts the row where menuOpen says, so a recycled row shows as its holder was reset.
        foreground().setTranslationX(menuOpen ? -menuWidth() : 0);
    }

    public View foreground() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * From the first action's left edge to this row's end.
     */
    public int menuWidth() {
        // E.g. a 400 px row whose action holder starts at 0 and whose first action starts at 240
        // gives 160; a holder with no children counts from its own left edge.
        View menu = getChildAt(0);
        int left = menu.getLeft();
        if (menu instanceof ViewGroup && ((ViewGroup) menu).getChildCount() > 0) {
            int first = menu.getWidth();
            for (int i = 0; i < ((ViewGroup) menu).getChildCount(); i++) {
                first = Math.min(first, ((ViewGroup) menu).getChildAt(i).getLeft());
            }
            left += first;
        }
        return getWidth() - left;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnable || !touchIntercept) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startDrag(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(event.getX() - downX);
            // A sideways move takes the gesture from the row's click and from the list's scroll.
            if (dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                dragging = true;
                // Stops parents such as a scrolling list from intercepting the rest of this
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Once this is true, later events of the gesture go to onTouchEvent and the child under
        // the finger gets a CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the DOWN, so the drag still gets its starting point.
                startDrag(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Follows the finger between closed (0) and fully open (-menuWidth).
                foreground().setTranslationX(Math.max(-menuWidth(), Math.min(0, startX + event.getX() - downX)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Past half the actions' width it opens, else it closes.
                menuOpen = foreground().getTranslationX() < -menuWidth() / 2f;
                // E.g. with menuWidth 160, a release at -100 is below -80 and animates open to
                // -160 over 200 ms; a release at -60 returns to 0.
                foreground().animate().translationX(menuOpen ? -menuWidth() : 0).setDuration(200).start();
                break;
        }
        return true;
    }

    public void startDrag(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        startX = foreground().getTranslationX();
        // Cleared on each DOWN, so a new gesture must pass the slop again.
        dragging = false;
    }
}
