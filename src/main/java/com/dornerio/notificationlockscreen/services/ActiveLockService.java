/*
 * Runs as a started service whose onCreate disables the keyguard and then, once, reads
 * LockSettings.isLockEnabled from the "lockscreen_setting" preferences to decide whether to
 * register an ActiveLockReceiver for screen on and off broadcasts. Every onStartCommand promotes
 * the service to the foreground, through startForegroundNotification on API 26 and above or with
 * an empty Notification below that, and returns START_STICKY. onDestroy unregisters only a
 * receiver that onCreate actually created.
 */
package com.dornerio.notificationlockscreen.services;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.core.settings.lock.util.LockSettings;
import app.receiver.ActiveLockReceiver;

import com.dornerio.notificationlockscreen.activity.MainActivity;

import ios.notification.lockscreen.R;

/**
 * Sticky service that keeps the app in the foreground and releases the system keyguard. It also
 * listens for screen on/off, but only when LockSettings.isLockEnabled allows it.
 */
public class ActiveLockService extends Service {
    /**
     * Stays null when locking was disabled at creation time, which is the case onDestroy checks
     * for.
     */
    public BroadcastReceiver screenReceiver;
    public Context appContext;
    public SharedPreferences settings;


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        Log.d("nvtamcntt ", "ActiveLockService");
        // Same preferences file that LockScreenService reads and writes.
        settings = appContext.getSharedPreferences("lockscreen_setting", Context.MODE_PRIVATE);
        // The KeyguardLock lives only in this local variable; each creation of the service makes a
        // new one tagged "IN" and disables it straight away.
        KeyguardManager.KeyguardLock keyguardLock = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).newKeyguardLock("IN");
        keyguardLock.disableKeyguard();

        // The setting is read only here, so changing it later has no effect on the receiver until
        // the service is created again.
        if (LockSettings.isLockEnabled(settings)) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            // A high priority puts this receiver ahead of lower-priority receivers when the
            // broadcast is delivered in order.
            intentFilter.setPriority(9999);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new ActiveLockReceiver();
            registerReceiver(screenReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is only registered when the setting above allows it
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any exception while building the channel or notification is printed and swallowed, so
        // START_STICKY is still returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                String appName = getString(R.string.app_name);
                startForegroundNotification(appName + " app is running", this);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            startForeground(1, new Notification());
        }
        return START_STICKY;
    }

    /**
     * Cached between calls: the manager is fetched once, while the builder is replaced on every
     * call.
     */
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;

    /**
     * Builds a notification on the channel id "com.android.lockscreen" and promotes this service
     * with id 2. For example, an app_name of "Lock" gives the title "Lock app is running".
     */
    public void startForegroundNotification(String notificationText, Context context) {
        if (notificationManager == null) {
            this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            String packageName = "com.android.lockscreen";
            CharSequence appName = context.getString(R.string.app_name);
            CharSequence channelName = appName + " app is running";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel is created only when missing, so repeated starts reuse it and keep its
            // original name and importance.
            if (this.notificationManager.getNotificationChannel(packageName) == null) {
                this.notificationManager.createNotificationChannel(
                        new NotificationChannel(packageName, channelName, importance));
            }
            this.notificationBuilder = new NotificationCompat.Builder(context, packageName);
            Intent openApp = new Intent(context, MainActivity.class);
            openApp.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NotificationCompat.Builder builder = this.notificationBuilder;
            builder.setContentTitle(notificationText);
            // Icon, content intent, ticker and priority are written straight into the builder's
            // fields rather than through its setters.
            builder.mNotification.icon = R.drawable.ic_launcher;
            builder.setContentText("Tap for more information or to stop the app");
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.mContentIntent = PendingIntent.getActivity(context, 0, openApp, 0);
            builder.mNotification.tickerText = NotificationCompat.Builder.limitCharSequenceLength(notificationText);
        } else {
            this.notificationBuilder = new NotificationCompat.Builder(context, "com.android.lockscreen");
            Intent openApp = new Intent(context, MainActivity.class);
            openApp.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NotificationCompat.Builder builder = this.notificationBuilder;
            builder.setContentTitle(notificationText);
            builder.mNotification.icon = R.drawable.ic_launcher;
            builder.setContentText(context.getString(R.string.app_name));
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setAutoCancel(true);
            builder.mContentIntent = PendingIntent.getActivity(context, 0, openApp, 0);
            builder.mNotification.tickerText = NotificationCompat.Builder.limitCharSequenceLength(notificationText);
            builder.mPriority = Notification.PRIORITY_HIGH;
        }
        startForeground(2, this.notificationBuilder.build());
    }
}
