/*
 * A FrameLayout that scrolls its single child along one axis, vertical by default, with its own
 * touch handling. dispatchTouchEvent stops any motion on a finger down and feeds every event to a
 * GestureDetector, and onInterceptTouchEvent takes drags from the children. onTouchEvent then
 * moves the content through moveTo, which also sets the edge flags. On release past an edge,
 * FlingRunnable.bounce animates back with the Scroller, and the runnable posts itself every 16 ms
 * until the Scroller finishes.
 */
package com.dornerio.notificationlockscreen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import app.lockscreen2.OverScrollFlingListener;

/**
 * Scroll container for one child: a drag scrolls it, past an edge at half speed, and on release
 * the content springs back to that edge. A fling keeps it going and bounces at an edge.
 */
public class OverScrollLayout extends FrameLayout {
    // Set while the content is pulled past that edge.
    public boolean atTop, atBottom, atLeft, atRight;
    public boolean vertical = true;
    public Scroller scroller;
    public FlingRunnable flingRunnable;
    public GestureDetector gestureDetector;
    /**
     * Distance in pixels a finger must move along the axis before the drag is taken from the
     * children.
     */
    public int touchSlop;
    public float lastTouch;

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        flingRunnable = new FlingRunnable(this);
        gestureDetector = new GestureDetector(context, new OverScrollFlingListener(this));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        // As in a ScrollView, the child takes its full length on the scroll axis.
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int w = getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        int h = getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Vertical: the width is as FrameLayout would give it, and the height is UNSPECIFIED so
        // the child measures its whole length; horizontal swaps the two.
        child.measure(vertical ? w : free, vertical ? free : h);
    }

    /** How far the content scrolls before its far edge shows. */
    public int range() {
        View child = getChildAt(0);
        if (child == null) {
            return 0;
        }
        // E.g. a child 1500 px high in a 1000 px view with 20 px padding top and bottom: 1500 -
        // 1000 + 40 = 540. A child shorter than the view gives 0.
        int length = vertical ? child.getHeight() - getHeight() + getPaddingTop() + getPaddingBottom()
                : child.getWidth() - getWidth() + getPaddingLeft() + getPaddingRight();
        return Math.max(0, length);
    }

    public int position() {
        return vertical ? getScrollY() : getScrollX();
    }

    public void moveTo(int position) {
        int range = range();
        scrollTo(vertical ? 0 : position, vertical ? position : 0);
        // With range 540, position -30 sets atTop and 600 sets atBottom; anything from 0 to 540
        // clears all four flags.
        atTop = vertical && position < 0;
        atBottom = vertical && position > range;
        atLeft = !vertical && position < 0;
        atRight = !vertical && position > range;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger stops a fling or a bounce where it is.
            scroller.forceFinished(true);
            removeCallbacks(flingRunnable);
            flingRunnable.lastOffset = 0;
            lastTouch = vertical ? ev.getY() : ev.getX();
        }
        // The detector sees every event, including those a child goes on to handle, before the
        // children do.
        gestureDetector.onTouchEvent(ev);
        boolean handled = super.dispatchTouchEvent(ev);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && (atTop || atBottom || atLeft || atRight)) {
            // This runs after the detector has seen the UP, so any scroll its listener began on
            // the same scroller and runnable is replaced by the bounce's removeCallbacks and
            // startScroll.
            flingRunnable.bounce();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A drag along the axis is taken from the rows; a tap stays theirs.
        float touch = vertical ? ev.getY() : ev.getX();
        // lastTouch still holds the DOWN point here, so this measures the drag from where the
        // finger landed.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(touch - lastTouch) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float touch = vertical ? ev.getY() : ev.getX();
            int delta = (int) (lastTouch - touch);
            int position = position();
            if (position < 0 || position > range()) {
                // Past an edge, a 30 px drag moves 15 px; integer division drops the odd pixel.
                delta /= 2;
            }
            moveTo(position + delta);
            lastTouch = touch;
        }
        return true;
    }

    /**
     * Runs the scroller each frame: a fling (scrolling false) moves the content by the scroller's
     * offset until it ends or passes an edge; the bounce (scrolling true) springs it back.
     */
    public static class FlingRunnable implements Runnable {
        public final OverScrollLayout overScrollLayout;
        public boolean scrolling;
        public int lastOffset;

        public FlingRunnable(OverScrollLayout overScrollLayout) {
            this.overScrollLayout = overScrollLayout;
        }

        @Override
        public void run() {
            OverScrollLayout layout = overScrollLayout;
            if (!layout.scroller.computeScrollOffset()) {
                lastOffset = 0;
                return;
            }
            // getCurrY serves both modes: it is the absolute position during a bounce and the
            // distance travelled during a fling.
            int offset = layout.scroller.getCurrY();
            if (scrolling) {
                layout.moveTo(offset);
            } else {
                // The fling starts at 0 and runs with the finger, against the scroll position.
                int position = layout.position() - (offset - lastOffset);
                lastOffset = offset;
                layout.moveTo(position);
                if (position < 0 || position > layout.range()) {
                    bounce();
                    return;
                }
            }
            // About one frame at 60 Hz; the runnable reposts itself until computeScrollOffset
            // reports the end.
            layout.postDelayed(this, 16);
        }

        /**
         * Expects the content past an edge: below 0 it returns to 0, otherwise to range().
         * Position -60 starts a 300 ms scroll of +60, from -60 to 0.
         */
        public void bounce() {
            OverScrollLayout layout = overScrollLayout;
            int position = layout.position();
            int edge = position < 0 ? 0 : layout.range();
            scrolling = true;
            lastOffset = 0;
            layout.removeCallbacks(this);
            layout.scroller.startScroll(0, position, 0, edge - position, 300);
            layout.postDelayed(this, 16);
        }
    }
}
