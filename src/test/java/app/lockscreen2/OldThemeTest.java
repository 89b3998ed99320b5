/*
 * A Robolectric test of the pager lock theme, chosen by storing sb_themeX as false before the lock
 * service starts. It swipes the pager from its middle page to open the camera activity, then
 * swipes up on the indicators to hide the pages. It restarts the service to bring them back, then
 * swipes to page 0 and waits for the lock view to hide.
 */
package app.lockscreen2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.dornerio.notificationlockscreen.activity.TransparentActivity;
import com.dornerio.notificationlockscreen.services.LockHost;
import com.dornerio.notificationlockscreen.services.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldThemeTest extends LockHost {
    // A sideways drag; positive dx turns back a page
    void swipe(View pager, float dx) {
        // The drag runs along y 200 from x 160, with a move at the midpoint, so the pager sees a
        // gradual sideways drag.
        touch(pager, MotionEvent.ACTION_DOWN, 160, 200);
        touch(pager, MotionEvent.ACTION_MOVE, 160 + dx / 2, 200);
        touch(pager, MotionEvent.ACTION_MOVE, 160 + dx, 200);
        touch(pager, MotionEvent.ACTION_UP, 160 + dx, 200);
    }

    @Test
    public void pagerLockOpensTheCameraOnPage2AndUnlocksOnPage0() {
        prefs().edit().putBoolean("sb_themeX", false).commit();
        LockScreenService s = startLock();
        LockScreenLayout l = s.pagerLayout;
        assertSame(l.rootLayout, s.lockView);
        assertEquals(1, l.viewPager.getCurrentItem());

        // A negative dx moves the finger left, from page 1 to page 2.
        swipe(l.viewPager, -200);
        assertEquals(TransparentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A swipe up past 220 px hides the pages; the next start of the lock shows them again
        touch(l.indicatorsView, MotionEvent.ACTION_DOWN, 10, 300);
        // From y 300 to 40 is 260 px, past the 220 px mark.
        touch(l.indicatorsView, MotionEvent.ACTION_MOVE, 10, 40);
        touch(l.indicatorsView, MotionEvent.ACTION_UP, 10, 40);
        assertEquals(View.INVISIBLE, l.viewPager.getVisibility());
        s.onStartCommand(new Intent(app, LockScreenService.class), 0, 2);
        for (View v : new View[] {l.viewPager, l.indicatorsView, l.statusBarView})
            assertEquals(View.VISIBLE, v.getVisibility());
        assertEquals(1, l.viewPager.getCurrentItem());
        swipe(l.viewPager, 200);
        // Right after the swipe the lock is still shown; it hides only after 400 ms of idle time.
        assertEquals(View.VISIBLE, s.lockView.getVisibility());
        idle(400);
        assertEquals(View.INVISIBLE, s.lockView.getVisibility());
    }
}
