/*
 * Mirrors posted notifications into a map keyed by tag plus id plus package name, and broadcasts
 * the map's values inside this app as a parcelable list whenever it changes. onStartCommand extras
 * act as commands: reload and resend the list, open a notification's content intent, or cancel
 * notifications by key. The posted and removed callbacks update the map one entry at a time, while
 * loadActiveNotifications rebuilds it from getActiveNotifications, which onStartCommand calls only
 * while listenerConnected is true. Entries from this app's own package, or whose title starts with
 * the app name, are left out. On create and on unbind the lock is activated again when the stored
 * setting enables it.
 */
package com.dornerio.notificationlockscreen.services;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import app.core.settings.lock.util.LockSettings;

import app.lockscreen.NotificationData;

import ios.notification.lockscreen.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NotificationLisenerIOSService extends NotificationListenerService {
    public SharedPreferences settings;

    public String logTag = this.getClass().getSimpleName();
    /**
     * Set on connect and cleared on disconnect or unbind; it keeps onStartCommand from reading
     * active notifications before the system has bound the listener.
     */
    public static boolean listenerConnected = false;
    /**
     * Keys look like "null5com.example.mail" for tag null, id 5; a null tag is concatenated as the
     * text "null". HashMap order makes the broadcast list order unspecified.
     */
    public Map notifications = new HashMap();


    /**
     * Only the first matching extra is handled, checked in the order getlist, opennotification,
     * deletenotification, rebind. A null intent, as on a sticky restart, does nothing.
     */
    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
        Log.i(logTag, "devtrace >> onStartCommand ......... lock notfication");
        if (intent != null) {
            if (intent.getBooleanExtra("getlist", false)) {
                Log.i(logTag, "onStartCommand  get List");
                if (listenerConnected) {
                    loadActiveNotifications();
                }
                // When the listener is not connected this resends the last map; an empty map sends
                // no broadcast at all.
                if (notifications.size() > 0) {
                    broadcastNotificationList();
                }
            } else if ((intent.getStringExtra("opennotification") != null)) {
                StatusBarNotification sb = findNotification(intent.getStringExtra("opennotification"), false);
                if (sb != null) {
                    Log.i(logTag, "onStartCommand open sb");
                    try {
                        Log.i(logTag, "sendIntent");
                        // A notification without a content intent, or a cancelled PendingIntent,
                        // throws here and is caught.
                        sb.getNotification().contentIntent.send();
                    } catch (Exception e) {
                        System.out.println("Sending contentIntent failed: ");
                    }
                }
            } else if ((intent.getStringArrayListExtra("deletenotification") != null)) {
                Log.e("NotificationLisenerIOSS", "devtrace onStartCommand: delete notification");
                ArrayList<String> list = intent.getStringArrayListExtra("deletenotification");
                for (String item : list) {
                    // Cancels each matching notification; the map entry goes later, when the
                    // system calls onNotificationRemoved.
                    StatusBarNotification sb = findNotification(item, true);
                    if (sb != null) {
                        Log.e("NotificationLisenerIOSS", "devtrace onStartCommand1: error " + item);
                    }
                }
            } else if (intent.getBooleanExtra("rebind", false)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (!listenerConnected) {
                        Log.i(logTag, "onStartCommand request rebind");
                    }
                }
            }
        }
        return START_STICKY;
    }

    /**
     * Scans the active notifications linearly and rebuilds each key the same way the map does,
     * returning the first match. Any exception thrown during the scan returns null, the same as no
     * match.
     */
    public StatusBarNotification findNotification(String key, boolean delete) {
        try {
            for (StatusBarNotification sb : getActiveNotifications()) {
                String packagename = sb.getPackageName();
                Integer id = sb.getId();
                String tag = sb.getTag();
                if ((tag + id + packagename).equals(key)) {
                    if (delete) {
                        cancelNotification(sb.getKey());
                    }
                    return sb;
                }
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    public void loadActiveNotifications() {
        Log.i(logTag, "getActiviveNotification");
        // Cleared first so entries for notifications no longer shown are dropped; on an exception
        // the map keeps only the entries read before it.
        notifications.clear();
        try {
            for (StatusBarNotification sb : getActiveNotifications()) {
                String packagename = sb.getPackageName();
                Integer id = sb.getId();
                String tag = sb.getTag();
                Long date = sb.getPostTime();
                // An untitled notification, such as a group summary, gives null and is skipped
                // below; styled text is read as a CharSequence.
                String title = Objects.toString(sb.getNotification().extras.getCharSequence("android.title"), null);
                String content = Objects.toString(sb.getNotification().extras.getCharSequence("android.text"), null);


                if ((title != null && packagename != null)) {
                    // Skips this app's own notifications and any whose title starts with the app
                    // name.
                    if (!packagename.equals(this.getPackageName()) && !title.startsWith(this.getString(R.string.app_name))) {
                        notifications.put(tag + id + packagename, new NotificationData(tag + id + packagename, packagename, title, content, date));
                    }
                    Log.i(logTag, "getActiviveNotification current app notifiation");
                }
            }
            Log.i(logTag, "end get ActiviveNotification size: " + notifications.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setPackage limits delivery to this app. Receivers must read the Bundle from extra "bunder"
     * and the list from its "list" key.
     */
    public void broadcastNotificationList() {
        Intent iIntent = new Intent("updatelist");
        iIntent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        ArrayList list = new ArrayList(notifications.values());
        Log.i(logTag, "send BroadCast  : " + list.size());
        bundle.putParcelableArrayList("list", list);
        iIntent.putExtra("bunder", bundle);
        sendBroadcast(iIntent);
    }

    @Override
    public IBinder onBind(android.content.Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("NotificationLisenerIOSS", "onStartCommandcc: notifydebug");
        settings = this.getSharedPreferences("lockscreen_setting", MODE_PRIVATE);
        if (LockSettings.isLockEnabled(settings)) {
            LockSettings.activateLock(this);
        } else {
            Log.i(logTag, "off setting ");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "service destroy");
    }

    /**
     * Connection is the first point where getActiveNotifications works, so the map is rebuilt and
     * sent if it is not empty.
     */
    @Override
    public void onListenerConnected() {
        listenerConnected = true;
        Log.i(logTag, "onListenerConnected");
        loadActiveNotifications();
        if (notifications.size() > 0) {
            Log.i(logTag, "onListenerConnected  : " + notifications.size());
            broadcastNotificationList();
        }
    }

    @Override
    public void onListenerDisconnected() {
        Log.i(logTag, "onListenerDisconnected");
        listenerConnected = false;
        super.onListenerDisconnected();
    }

    /**
     * Title defaults to "" when it is missing, so untitled notifications are stored here, unlike
     * in loadActiveNotifications; title is therefore never null below. A repost with the same key
     * replaces the earlier entry and broadcasts again.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String packagename = sbn.getPackageName();
        Integer id = sbn.getId();
        String tag = sbn.getTag();
        Long date = sbn.getPostTime();
        String title = "";
        try {
            title = sbn.getNotification().extras.getCharSequence("android.title").toString();
        } catch (Exception e) {

        }
        String con = Objects.toString(sbn.getNotification().extras.getCharSequence("android.text"), null);
        if (title != null && packagename != null) {
            if (!packagename.equals(this.getPackageName()) && !title.startsWith(this.getString(R.string.app_name))) {
                Log.i(logTag, "onNotificationPosted title: " + title + " con " + con);
                Log.i(logTag, "onNotificationPosted key: " + tag + id + packagename);
                notifications.put(tag + id + packagename, new NotificationData(tag + id + packagename, packagename, title, con, date));
                Log.i(logTag, "onNotificationPosted : " + notifications.size());
                broadcastNotificationList();

            } else {
                Log.i(logTag, "onNotificationPosted current app notifiation");
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Only keys in the map trigger a broadcast, so removing a filtered notification sends
        // nothing.
        if (notifications.containsKey(sbn.getTag() + sbn.getId() + sbn.getPackageName())) {
            notifications.remove(sbn.getTag() + sbn.getId() + sbn.getPackageName());
            Log.i(logTag, "onNotificationRemoved  : " + notifications.size());
            broadcastNotificationList();
        } else {
            Log.i(logTag, "onNotificationRemoved  : remove current notification app ");
        }
    }

    /**
     * Clears the connection flag and stops the service; settings was loaded in onCreate.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        listenerConnected = false;
        Log.i(logTag, "on Unbind  : ");
        stopSelf();
        if (LockSettings.isLockEnabled(settings)) {
            LockSettings.activateLock(this);
        } else {
            Log.i(logTag, "onUnbind off setting ");
        }

        return super.onUnbind(intent);
    }
}
