/*
 * Feeds hand-built StatusBarNotifications to NotificationLisenerIOSService and checks what the
 * lock service's control-center adapter and RecyclerView then hold: day headers, relative times,
 * styled text and deletion. noon() swaps the default zone before each test and restoreZone() puts
 * the saved one back, so day boundaries sit at fixed distances from now. Because the adapter fills
 * asynchronously, tests poll through listed() or a similar loop before asserting.
 */
package com.dornerio.notificationlockscreen.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Parcel;
import android.os.Process;
import android.text.SpannableString;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lockscreen.NotificationData;

import ios.notification.lockscreen.R;

import notification.list.NotificationAdapter;
import notification.list.NotificationItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends LockHost {
    static final long MIN = 60000, HOUR = 60 * MIN, DAY = 24 * HOUR;
    /**
     * Read when the test instance is built, before noon() runs, so it keeps the zone that was the
     * default beforehand.
     */
    final TimeZone zone = TimeZone.getDefault();

    // A zone where it is now noon, so the day headers do not depend on when the test runs
    @Before
    public void noon() {
        // The offset is noon minus the UTC time of day. At 15:00 UTC, now % DAY is 15 h, which
        // gives -3 h and local noon. The result stays within (-12 h, +12 h], so the int cast is
        // exact.
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * HOUR - System.currentTimeMillis() % DAY), "noon"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Only the title extra is set. pkg serves as both package and op package, with no tag, uid
     * 1000 and this process's user.
     */
    static StatusBarNotification sbn(String pkg, int id, String title, long postTime) {
        Notification n = new Notification();
        n.extras.putCharSequence("android.title", title);
        return new StatusBarNotification(pkg, pkg, id, null, 1000, 0, n, Process.myUserHandle(), null, postTime);
    }

    // The list is built on a worker thread
    static NotificationAdapter listed(LockScreenService s) throws InterruptedException {
        NotificationAdapter a = s.homeLayout.controlCenter.adapter;
        // Runs up to 250 rounds of a 20 ms sleep plus idle(20) and stops at the first item. The
        // extra idle after the loop lets the rest arrive. An empty adapter is returned rather than
        // failing here.
        for (int i = 0; i < 250 && a.items.isEmpty(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        idle(50);
        return a;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void otherAppsNotificationIsListedUnderItsHeaderAndDeleteCancelsIt() throws Exception {
        prefs().edit().putBoolean("sb_hide_content", false).commit();
        LockScreenService s = startLock();
        NotificationLisenerIOSService n = Robolectric.buildService(NotificationLisenerIOSService.class).create().get();
        long now = System.currentTimeMillis();
        StatusBarNotification other = sbn("com.other", 5, "Hello", now - 2 * HOUR);
        shadowOf(n).addActiveNotification(other);
        n.onNotificationPosted(sbn(app.getPackageName(), 1, "Mine", now - HOUR));
        n.onNotificationPosted(other);
        NotificationAdapter a = listed(s);
        RecyclerView rv = s.homeLayout.controlCenter.recyclerView;
        // The two children are the header and one row: the notification from the app's own package
        // is not listed.
        assertEquals(2, rv.getChildCount());
        assertEquals("Earlier today", text(rv.getChildAt(0), R.id.lockscreen_category_text));
        View row = rv.getChildAt(1);
        assertEquals("Hello", text(row, R.id.lockscreen_itemtitle));
        assertEquals("2h ago", text(row, R.id.lockscreen_itemtimeeslap));

        clearStarted();
        row.findViewById(R.id.lock_home_notification_deleteaction).performClick();
        // The click only starts a service. Handing that intent to onStartCommand does the cancel,
        // after which the adapter is empty, header included.
        n.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        assertEquals(0, n.getActiveNotifications().length);
        assertEquals(0, a.getItemCount());
    }

    @Test
    public void untitledEntryKeepsTheRestAndStyledTextShows() throws Exception {
        LockScreenService s = startLock();
        NotificationLisenerIOSService n = Robolectric.buildService(NotificationLisenerIOSService.class).create().get();
        long now = System.currentTimeMillis();
        // A group summary has no title
        shadowOf(n).addActiveNotification(new StatusBarNotification("com.other", "com.other", 1, null, 1000, 0,
                new Notification(), Process.myUserHandle(), null, now - 3 * MIN));
        StatusBarNotification styled = sbn("com.other", 2, "Hello", now - 2 * MIN);
        styled.getNotification().extras.putCharSequence("android.text", new SpannableString("World"));
        shadowOf(n).addActiveNotification(styled);
        n.onListenerConnected();
        // Index 0 is the Earlier today header, and the styled row, newer than the summary, follows
        // it.
        NotificationItem row = listed(s).items.get(1);
        // List equality uses String.equals, which is false against a SpannableString, so the
        // content must come out as a String.
        assertEquals(Arrays.asList("Hello", "World"), Arrays.asList(row.title, row.content));

        StatusBarNotification posted = sbn("com.other", 3, "Posted", now);
        posted.getNotification().extras.putCharSequence("android.text", new SpannableString("Styled"));
        n.onNotificationPosted(posted);
        NotificationAdapter a = s.homeLayout.controlCenter.adapter;
        for (int i = 0; i < 250 && a.items.size() < 3; i++) {
            Thread.sleep(20);
            idle(20);
        }
        // Posted just now, it sorts first with no header, like the row aged 10 s in
        // groupsByDayWithRelativeTimes.
        assertEquals("Styled", a.items.get(0).content);
    }

    @Test
    public void groupsByDayWithRelativeTimes() throws Exception {
        LockScreenService s = startLock();
        NotificationLisenerIOSService n = Robolectric.buildService(NotificationLisenerIOSService.class).create().get();
        long now = System.currentTimeMillis();
        // The 10 s row shows as now above all headers. The 5 min and 2 h rows go under Earlier
        // today, the 1 day and 1 day plus 2 h rows under Yesterday, and the 3 and 5 day rows under
        // weekday names. With local noon, 3 days plus 4 h still falls on the same day as 3 days.
        long[] ages = {10000, 5 * MIN, 2 * HOUR, DAY, DAY + 2 * HOUR, 3 * DAY, 3 * DAY + 4 * HOUR, 5 * DAY};
        for (int i = 0; i < ages.length; i++) shadowOf(n).addActiveNotification(sbn("com.other", i, "n" + i, now - ages[i]));
        n.onListenerConnected();
        List<String> shown = new ArrayList<>();
        for (NotificationItem item : listed(s).items) shown.add(item.isCategory ? item.categoryLabel : item.time);
        // Built after noon(), so both formats use the noon zone. Rows from yesterday back show
        // HH:mm times.
        SimpleDateFormat day = new SimpleDateFormat("EEEE"), clock = new SimpleDateFormat("HH:mm");
        assertEquals(Arrays.asList("now", "Earlier today", "5m ago", "2h ago",
                "Yesterday", clock.format(now - DAY), clock.format(now - DAY - 2 * HOUR),
                day.format(now - 3 * DAY), clock.format(now - 3 * DAY), clock.format(now - 3 * DAY - 4 * HOUR),
                day.format(now - 5 * DAY), clock.format(now - 5 * DAY)), shown);
    }

    @Test
    public void notificationDataSurvivesAParcelWithAndWithoutTime() {
        for (Long time : new Long[]{123L, null}) {
            Parcel p = Parcel.obtain();
            new NotificationData("null5com.other", "com.other", "Hello", "World", time).writeToParcel(p, 0);
            // The trailing 7 reads back only if createFromParcel consumes exactly what
            // writeToParcel wrote, and this is checked both with a time and with null.
            p.writeInt(7);
            p.setDataPosition(0);
            NotificationData d = NotificationData.CREATOR.createFromParcel(p);
            assertEquals(Arrays.asList("null5com.other", "com.other", "Hello", "World", time, 7),
                    Arrays.asList(d.title, d.packageName, d.text, d.subText, d.time, p.readInt()));
            p.recycle();
        }
    }

    /**
     * Joins header labels and row keys with spaces, for example #today b #yesterday c.
     */
    static String keys(NotificationAdapter a) {
        StringBuilder b = new StringBuilder();
        for (NotificationItem item : a.items) b.append(item.isCategory ? item.categoryLabel : item.key).append(' ');
        return b.toString().trim();
    }

    @Test
    public void deletingTheLastRowOfAGroupDropsItsHeader() {
        ArrayList<NotificationItem> items = new ArrayList<>();
        for (String key : "#today a b #yesterday c".split(" ")) {
            items.add(key.startsWith("#") ? new NotificationItem(true, key) : new NotificationItem(key, null, "", "", key, ""));
        }
        NotificationAdapter a = new NotificationAdapter(app, items, null);
        RecyclerView rv = new RecyclerView(app, null);
        rv.setAdapter(a);
        rv.getChildAt(1).findViewById(R.id.lock_home_notification_deleteaction).performClick();
        assertEquals("#today b #yesterday c", keys(a));
        // Child 1 is now b, the last row of #today, so deleting it also drops that header.
        rv.getChildAt(1).findViewById(R.id.lock_home_notification_deleteaction).performClick();
        assertEquals("#yesterday c", keys(a));
    }
}
