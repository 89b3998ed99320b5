/*
 * Stores the passcode 1234 with sb_simple_passcode set and drags the home view up to reveal the
 * keypad. It then types a wrong code and then the right one.
 */
package app.lockscreen2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.dornerio.notificationlockscreen.services.LockHost;
import com.dornerio.notificationlockscreen.services.LockScreenService;

import ios.notification.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PassCodeScreenTest extends LockHost {
    // Cells 0 to 8 are the digits 1 to 9
    void keys(PassCodeScreen p, int... cells) {
        for (int c : cells) tap(p.passCodeGrid.getChildAt(c));
    }

    @Test
    public void upwardDragShowsTheKeypadAndOnlyTheRightCodeUnlocks() {
        prefs().edit().putBoolean("sb_simple_passcode", true).putString("pass_code", "1234").commit();
        LockScreenService s = startLock();
        LockScreenHomeView h = s.homeLayout;
        PassCodeScreen p = h.passcodePanel;
        assertFalse(p.getView().isShown());
        // A 20 px upward move is enough; after 500 ms the panel shows.
        touch(h.mainContainer, MotionEvent.ACTION_DOWN, 10, 400);
        touch(h.mainContainer, MotionEvent.ACTION_MOVE, 10, 380);
        touch(h.mainContainer, MotionEvent.ACTION_UP, 10, 380);
        idle(500);
        assertTrue(p.getView().isShown());

        // Cells 0, 1, 2 and 4 type 1235: the hint turns to the failure text, the first dot is
        // empty again and the lock stays.
        keys(p, 0, 1, 2, 4);
        assertEquals(app.getString(R.string.passcode_settings_old_failed_hint), p.hintText.getText().toString());
        assertEquals(R.drawable.ic_unselection_pin_dot, shadowOf(p.dotViews[0].getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, s.lockView.getVisibility());

        // Cells 0 to 3 type 1234; after 500 ms the lock view is hidden.
        keys(p, 0, 1, 2, 3);
        idle(500);
        assertEquals(View.INVISIBLE, s.lockView.getVisibility());
    }
}
