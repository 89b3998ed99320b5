// Stands in for AndroidX ViewPager: shows an adapter's pages side by side, one at a time, turned by a horizontal swipe.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    // Page change listener: a when scrolled, b when the scroll state changes (1 dragging, 0 idle),
    // c when another page is shown
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }

    public List<OnPageChangeListener> mOnPageChangeListeners = new ArrayList<>();
    public PagerAdapter adapter;
    // The object of each page that is instantiated, else null
    public Object[] pages = new Object[0];
    public int current;
    public int offscreenPageLimit = 1;
    public float downX, downY, lastX;
    public boolean dragging;
    public final int touchSlop;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A null adapter throws here, while the real ViewPager accepts null and just drops its pages.
     */
    public void setAdapter(PagerAdapter adapter) {
        for (int position = 0; position < pages.length; position++) {
            if (pages[position] != null) {
                this.adapter.destroyItem(this, position, pages[position]);
            }
        }
        this.adapter = adapter;
        pages = new Object[adapter.getCount()];
        current = 0;
        scrollTo(0, 0);
        populate();
    }

    public int getCurrentItem() {
        return current;
    }

    /**
     * This jumps straight to the page. The real ViewPager smooth-scrolls there once it has been
     * laid out.
     */
    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, pages.length - 1));
        boolean changed = item != current;
        current = item;
        populate();
        scrollTo(item * getWidth(), 0);
        if (changed) {
            for (OnPageChangeListener listener : mOnPageChangeListeners) {
                listener.onPageSelected(item);
            }
        }
    }

    // How many pages on each side of the shown one stay instantiated
    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
        populate();
    }

    // Instantiates the pages within the limit of the shown one and destroys the others
    public void populate() {
        for (int position = 0; position < pages.length; position++) {
            boolean keep = Math.abs(position - current) <= offscreenPageLimit;
            if (keep && pages[position] == null) {
                pages[position] = adapter.instantiateItem(this, position);
            } else if (!keep && pages[position] != null) {
                adapter.destroyItem(this, position, pages[position]);
                pages[position] = null;
            }
        }
    }

    // The position of the page a child view shows, or -1
    public int positionOf(View child) {
        for (int position = 0; position < pages.length; position++) {
            if (pages[position] != null && adapter.isViewFromObject(child, pages[position])) {
                return position;
            }
        }
        return -1;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            int left = positionOf(child) * width;
            child.layout(left, 0, left + width, b - t);
        }
        if (!dragging) {
            scrollTo(current * width, 0);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getWidth() > 0) {
            for (OnPageChangeListener listener : mOnPageChangeListeners) {
                listener.onPageScrolled(l / getWidth(), (l % getWidth()) / (float) getWidth(), l % getWidth());
            }
        }
    }

    // A drag that is more sideways than up or down, past the touch slop, turns the pages
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getX();
            downY = event.getY();
        }
        float dx = Math.abs(event.getX() - downX);
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && dx > touchSlop && dx > Math.abs(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = true;
                    for (OnPageChangeListener listener : mOnPageChangeListeners) {
                        listener.onPageScrollStateChanged(1);
                    }
                }
                int max = Math.max(0, (pages.length - 1) * getWidth());
                scrollTo(Math.max(0, Math.min(getScrollX() + (int) (lastX - event.getX()), max)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the page is chosen by rounding the scroll alone, and the state goes
                // straight from 1 to 0. The real ViewPager also weighs fling velocity and
                // distance, and passes through a settling state (2).
                if (dragging) {
                    dragging = false;
                    for (OnPageChangeListener listener : mOnPageChangeListeners) {
                        listener.onPageScrollStateChanged(0);
                    }
                    // The page more than half in view is shown
                    setCurrentItem(Math.round((float) getScrollX() / getWidth()));
                }
                break;
        }
        lastX = event.getX();
        return true;
    }
}
