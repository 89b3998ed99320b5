/*
 * Supplies the three pages of the host's ViewPager. Page 0 is the host controller's view when
 * passcodeShown is set and a blank View otherwise, page 1 is the view built by slideUnlockView,
 * and page 2 is always blank. Each page view is added to the container when created, removed when
 * destroyed, and serves as its own key object.
 */
package app.lockscreen2;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class LockPagerAdapter extends PagerAdapter {
    public final LockScreenLayout host;

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // This identity check only matches because instantiateItem returns the same view it added.
        return view == obj;
    }

    public LockPagerAdapter(LockScreenLayout host) {
        this.host = host;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View view;
        if (i == 0) {
            LockScreenLayout layout = this.host;
            if (layout.passcodeShown) {
                view = layout.controller.getView();
            } else {
                view = new View(layout.context);
            }
        } else if (i == 1) {
            view = this.host.slideUnlockView.createView();
        } else if (i == 2) {
            view = new View(this.host.context);
        } else {
            // Positions outside 0 to 2 return null without adding a view; getCount keeps the pager
            // from asking for them.
            return null;
        }
        viewGroup.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }
}
