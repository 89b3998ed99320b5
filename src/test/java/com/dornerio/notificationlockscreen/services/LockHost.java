/*
 * Base for the lock-screen tests: one application, its "lockscreen_setting" preferences, a paused
 * frame clock, and helpers that advance the main looper, send touches and drain started services.
 * startLock builds the lock screen service the way the screen-off path starts it, then lets it lay
 * out before returning it.
 */
package com.dornerio.notificationlockscreen.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** Shared steps of the lock-screen tests. */
public abstract class LockHost {
    public final Application app = RuntimeEnvironment.getApplication();

    // The hint bar and the shimmer animate forever, so frames run only as idle() moves the clock; a
    // pending layout holds posted work back until the next frame, so waits span a few frames
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        // A device without a SIM names no operator: ""
        shadowOf((TelephonyManager) app.getSystemService("phone")).setSimOperatorName("");
    }

    public SharedPreferences prefs() {
        return app.getSharedPreferences("lockscreen_setting", 0);
    }

    public static void idle(long ms) {
        // Runs main-looper work that falls due within ms of fake time; with frames paused, this is
        // what lets frames and posted work advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, so each event stands as a fresh
        // touch at x, y.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    public static void tap(View v) {
        // The point 5, 5 lies inside any view at least that large, so a down and an up there count
        // as a tap.
        touch(v, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, MotionEvent.ACTION_UP, 5, 5);
    }

    public void clearStarted() {
        while (shadowOf(app).getNextStartedService() != null) ;
    }

    /** Starts the lock screen as the screen-off receiver does; the low-heap process exit is left out. */
    public LockScreenService startLock() {
        LockScreenService s = Robolectric.buildService(LockScreenService.class).create().get();
        // exitTask is replaced before the first onStartCommand, so no start can reach the original
        // task.
        s.exitTask = () -> { };
        s.onStartCommand(new Intent(app, LockScreenService.class), 0, 1);
        // 50 ms gives the first layout and the work it holds back a few frames to run.
        idle(50);
        return s;
    }
}
