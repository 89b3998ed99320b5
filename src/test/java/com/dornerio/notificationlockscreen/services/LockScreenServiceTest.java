/*
 * Runs the lock screen service and checks its view and side effects: the clock text, hiding for
 * calls, swipe-up unlock and the screen-off timeout it sets and restores. It also checks that
 * receivers and torch callbacks are let go when layouts are rebuilt or the service ends, and that
 * settings changes are applied in place. Each later onStartCommand with a higher start id stands
 * for a settings change sent to the running service.
 */
package com.dornerio.notificationlockscreen.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import android.hardware.camera2.CameraManager;

import app.device.CameraFlashHelper;
import app.lockscreen2.LockScreenHomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest extends LockHost {
    void phone(String state) {
        // The phone-state broadcast carries the call state as its extra, and 100 ms is allowed for
        // it to be handled.
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("state", state));
        idle(100);
    }

    int timeout() {
        // -1 comes back when no timeout is stored.
        return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
    }

    @Test
    public void showsTheTimeHidesForCallsAndSwipeUpUnlocks() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        // The time is read both before and after the start, so the check holds when the minute
        // turns in between.
        String before = new SimpleDateFormat("HH:mm").format(new Date());
        LockScreenService s = startLock();
        String time = s.homeLayout.controlCenter.timeView.getText().toString();
        assertTrue(time.equals(before) || time.equals(new SimpleDateFormat("HH:mm").format(new Date())));
        assertTrue(s.lockView.isAttachedToWindow());
        assertEquals(View.VISIBLE, s.lockView.getVisibility());
        // While the lock is shown the timeout is 15003; unlocking restores the 30000 set above.
        assertEquals(15003, timeout());

        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(View.INVISIBLE, s.lockView.getVisibility());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(View.VISIBLE, s.lockView.getVisibility());

        LockScreenHomeView h = s.homeLayout;
        // The swipe starts 10 px below bottomTouchTop, inside the bottom touch area, and moves up
        // to y 100 and then 50.
        touch(h.mainContainer, MotionEvent.ACTION_DOWN, 10, h.bottomTouchTop + 10);
        touch(h.mainContainer, MotionEvent.ACTION_MOVE, 10, 100);
        touch(h.mainContainer, MotionEvent.ACTION_UP, 10, 50);
        // The unlock animates: the view stays visible at first and is hidden after 500 ms.
        assertEquals(View.VISIBLE, s.lockView.getVisibility());
        idle(500);
        assertEquals(View.INVISIBLE, s.lockView.getVisibility());
        assertEquals(30000, timeout());
    }

    int receivers(String action) {
        // Counts the receivers registered for an action, which shows ones left behind by dropped
        // layouts.
        return shadowOf(app).getReceiversForIntent(new Intent(action)).size();
    }

    @Test
    public void droppedLayoutsAndTheEndedServiceLetGoOfReceiversAndTorch() throws Exception {
        LockScreenService s = startLock();
        // The list is switched off, then the theme twice: each dropped layout lets go
        prefs().edit().putBoolean("sb_unlock_notification", false).commit();
        s.onStartCommand(new Intent(app, LockScreenService.class), 0, 2);
        prefs().edit().putBoolean("sb_themeX", false).commit();
        s.onStartCommand(new Intent(app, LockScreenService.class), 0, 3);
        prefs().edit().putBoolean("sb_themeX", true).commit();
        s.onStartCommand(new Intent(app, LockScreenService.class), 0, 4);
        // After three rebuilds, exactly one receiver each for battery and time tick shows that
        // every replaced layout unregistered its own.
        assertEquals(1, receivers(Intent.ACTION_BATTERY_CHANGED));
        assertEquals(1, receivers(Intent.ACTION_TIME_TICK));

        // The helper is kept from before onDestroy so its torch state can be read once the service
        // is gone.
        CameraFlashHelper helper = s.homeLayout.flashHelper;
        s.onDestroy();
        assertEquals(0, receivers(Intent.ACTION_BATTERY_CHANGED));
        assertEquals(0, receivers(Intent.ACTION_TIME_TICK));
        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Turning the torch on after onDestroy must reach neither the helper nor the flash
        // controller.
        cameras.setTorchMode("0", true);
        idle(100);
        assertFalse(helper.torchOn || s.flashController.torchOn);
    }

    @Test
    public void appliesOnlyChangedSettingsAndRebuildsOnThemeChange() {
        LockScreenService s = startLock();
        View first = s.lockView;
        clearStarted();
        prefs().edit().putBoolean("sb_time_24h", false).commit();
        s.onStartCommand(new Intent(app, LockScreenService.class), 0, 2);
        assertSame(first, s.lockView);
        // The new format is applied to the same view, giving 12-hour text such as 09:05 PM.
        assertTrue(s.homeLayout.controlCenter.timeView.getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        // The unchanged notification setting does not ask for the list again
        assertNull(shadowOf(app).getNextStartedService());

        prefs().edit().putBoolean("sb_themeX", false).commit();
        s.onStartCommand(new Intent(app, LockScreenService.class), 0, 3);
        idle(100);
        // With sb_themeX off, the pager layout's root becomes lockView and the old view is
        // detached.
        assertSame(s.pagerLayout.rootLayout, s.lockView);
        assertFalse(first.isAttachedToWindow());
        assertTrue(s.lockView.isAttachedToWindow());
    }
}
