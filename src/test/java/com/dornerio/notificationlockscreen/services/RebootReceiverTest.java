/*
 * Sends BOOT_COMPLETED to the app and checks which services start, depending on sb_enable_lock in
 * the lockscreen_setting preferences. With the flag set, ActiveLockService starts before
 * LockScreenService.
 */
package com.dornerio.notificationlockscreen.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.receiver.ActiveLockReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RebootReceiverTest {
    final Application app = RuntimeEnvironment.getApplication();

    void boot() {
        // A fresh process: no screen broadcast has reached the lock receiver yet
        ActiveLockReceiver.initialized = false;
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Delivers the queued broadcast, so the receiver's service starts are recorded before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootWithLockOnStartsIt() {
        app.getSharedPreferences("lockscreen_setting", 0).edit().putBoolean("sb_enable_lock", true).apply();
        boot();
        assertEquals(ActiveLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent lockScreen = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), lockScreen.getComponent().getClassName());
        // getNextStartedService returns starts in order, so this second call sees
        // LockScreenService, with needInitLayout set.
        assertTrue(lockScreen.getBooleanExtra("needInitLayout", false));
    }

    @Test
    public void bootWithLockOffStartsNothing() {
        boot();
        // When nothing is stored for sb_enable_lock, the lock counts as off.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
