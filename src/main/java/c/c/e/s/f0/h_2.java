package c.c.e.s.f0;

import android.content.SharedPreferences;

/**
 * The lock's settings in the "lockscreen_setting" preferences.
 */
public class h_2 {
    /** Whether the lock is switched on; false until it is first stored. */
    public static boolean k(SharedPreferences preferences) {
        return preferences.getBoolean("sb_enable_lock", false);
    }

    public static void z(SharedPreferences preferences, boolean enabled) {
        preferences.edit().putBoolean("sb_enable_lock", enabled).apply();
    }

    /** The stored passcode, "" when none is set. */
    public static String l(SharedPreferences preferences) {
        return preferences.getString("pass_code", "");
    }

    public static void A(SharedPreferences preferences, boolean enabled) {
        preferences.edit().putBoolean("sb_simple_passcode", enabled).apply();
    }
}
