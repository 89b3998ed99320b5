/*
 * Starts the service that keeps the lock armed. It checks that the service runs in the foreground,
 * that the system keyguard lock is disabled, and that screen-off starts the lock screen service
 * with needInitLayout set.
 */
package com.dornerio.notificationlockscreen.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;

import app.receiver.ActiveLockReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActiveLockServiceTest extends LockHost {
    @Test
    public void runsInForegroundAndScreenOffStartsTheLock() {
        // commit writes synchronously, so the service sees the flag when it starts.
        prefs().edit().putBoolean("sb_enable_lock", true).commit();
        ActiveLockService s = Robolectric.buildService(ActiveLockService.class).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(s).getLastForegroundNotification());
        assertFalse(shadowOf(app.getSystemService(KeyguardManager.class).newKeyguardLock("t")).isEnabled());
        // Earlier starts are drained so that the next service popped is the one screen-off causes.
        clearStarted();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
        Intent lock = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), lock.getComponent().getClassName());
        assertTrue(lock.getBooleanExtra("needInitLayout", false));
        // The receiver's flag outlives the test
        ActiveLockReceiver.initialized = false;
    }
}
