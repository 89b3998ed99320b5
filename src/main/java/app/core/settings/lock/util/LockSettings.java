/*
 * Static helpers that read and write the lock's flags and passcode in whatever SharedPreferences
 * the caller passes, and start ActiveLockService. Nothing is cached, so each getter reads the
 * value stored at that moment.
 */
package app.core.settings.lock.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dornerio.notificationlockscreen.services.ActiveLockService;

/**
 * The lock's settings in the "lockscreen_setting" preferences.
 */
public class LockSettings {
    /** Whether the lock is switched on; false until it is first stored. */
    public static boolean isLockEnabled(SharedPreferences preferences) {
        return preferences.getBoolean("sb_enable_lock", false);
    }

    /**
     * apply() changes the in-memory preferences at once and writes to disk in the background, so a
     * following isLockEnabled already sees the new value.
     */
    public static void setLockEnabled(SharedPreferences preferences, boolean enabled) {
        preferences.edit().putBoolean("sb_enable_lock", enabled).apply();
    }

    /** The stored passcode, "" when none is set. */
    public static String getPassCode(SharedPreferences preferences) {
        return preferences.getString("pass_code", "");
    }

    public static void setSimplePassCode(SharedPreferences preferences, boolean enabled) {
        preferences.edit().putBoolean("sb_simple_passcode", enabled).apply();
    }

    public static void activateLock(Context context) {
        context.startService(new Intent(context, ActiveLockService.class));
    }
}
