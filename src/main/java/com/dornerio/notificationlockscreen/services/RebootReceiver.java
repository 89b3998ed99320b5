/*
 * Runs for any broadcast it is registered for, logging the action without checking it, and
 * activates the lock through LockSettings when the stored setting enables it. If
 * ActiveLockReceiver.initialized is still false and the API level is 23 or higher, it also starts
 * LockScreenService with needInitLayout set; on lower levels no service is started here.
 */
package com.dornerio.notificationlockscreen.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import app.core.settings.lock.util.LockSettings;

import app.receiver.ActiveLockReceiver;

public class RebootReceiver extends BroadcastReceiver {
    public SharedPreferences settings;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.i("devtrace", "RebootReceiver action" + intent.getAction());

        settings = context.getSharedPreferences("lockscreen_setting", context.MODE_PRIVATE);
        if (LockSettings.isLockEnabled(settings)) {
            LockSettings.activateLock(context);
            if (!ActiveLockReceiver.initialized) {
                android.content.Intent i = new android.content.Intent(context, LockScreenService.class);
                i.putExtra("needInitLayout", true);
                if (Build.VERSION.SDK_INT >= 23) {
                    Log.i("RebootReceiver", " need permission to show lock screen");
                    context.startService(i);
                }
            }
            Log.i("RebootReceiver", " action start lock service");
        }
    }
}
