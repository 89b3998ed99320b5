package app.core.settings.lock.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import c.c.e.s.f0.h_2;

import com.dornerio.notificationlockscreen.services.ActiveLockService;

public class LockSettings {
    public static boolean isLockEnabled(SharedPreferences preferences) {
        return h_2.k(preferences);
    }

    public static void activateLock(Context context) {
        context.startService(new Intent(context, ActiveLockService.class));
    }
}
