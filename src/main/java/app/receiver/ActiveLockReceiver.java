/*
 * Starts LockScreenService for every broadcast it receives. The needInitLayout extra tells the
 * service whether the screen has just turned off. On M and later, the permission check only
 * decides whether a log line is written; the service is started on every path. The static
 * initialized flag is set after the first broadcast.
 */
package app.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.dornerio.notificationlockscreen.services.LockScreenService;

public class ActiveLockReceiver extends BroadcastReceiver {
    /**
     * Static, so it is shared across the process and stays true once set; nothing shown resets it.
     */
    public static boolean initialized = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("ActiveLockReceiver", " actionxxx " + intent.getAction());
        boolean needInitLayout = false;
        // Only ACTION_SCREEN_OFF sets the flag. For example, a screen-on broadcast starts the
        // service with needInitLayout false.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            needInitLayout = true;
        }

        Intent intent1 = new Intent(context, LockScreenService.class);
        intent1.putExtra("needInitLayout", needInitLayout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requires write-settings and overlay permission plus four runtime permissions. If any
            // is missing, the only difference is the log line.
            if (!(Settings.System.canWrite(context) && Settings.canDrawOverlays(context) &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                context.startService(intent1);
                Log.i("ActiveLockReceiver", " need permission to show lock screen");
            } else {
                context.startService(intent1);
            }
        } else {
            context.startService(intent1);
        }
        initialized = true;
    }
}
