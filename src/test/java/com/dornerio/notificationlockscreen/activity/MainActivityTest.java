/*
 * Robolectric tests of MainActivity against the real "lockscreen_setting" preferences. They cover
 * the drawer and its items, the promo and store rows, the rate dialog, and the lock switch with
 * and without overlay access and runtime permissions. Each test reads what the activity started
 * through the shadow queues, so each getNext call consumes one entry.
 */
package com.dornerio.notificationlockscreen.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.dornerio.notificationlockscreen.services.ActiveLockService;
import com.dornerio.notificationlockscreen.wallpaper.WallpaperActivity;

import ios.notification.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Store page prefix; the tests append the package id they expect in the opened intent's data.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("lockscreen_setting", 0);

    /**
     * Runs the full lifecycle up to visible, so views are attached and clicks reach their
     * listeners.
     */
    MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
    }

    /**
     * Takes the toolbar's first ImageButton child as its navigation button; if there is none, the
     * test fails.
     */
    static View navButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        throw new AssertionError("toolbar has no home button");
    }

    static String started(Activity a) {
        // Reads and removes the next started activity from the queue and returns its component
        // class name.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeOpensDrawerItemStartsScreenPromoOpensStore() {
        MainActivity a = launch();
        View drawer = a.findViewById(R.id.nav_view);
        assertNotEquals(View.VISIBLE, drawer.getVisibility());
        navButton(a.findViewById(R.id.toolbar)).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());

        ((ViewGroup) drawer).getChildAt(4).performClick();
        assertEquals(WallpaperActivity.class.getName(), started(a));
        assertNotEquals(View.VISIBLE, drawer.getVisibility());

        a.findViewById(R.id.launcher).performClick();
        // The launcher promo opens its store page as the intent data.
        assertEquals(STORE + "com.example.launcher", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void promoRows() {
        MainActivity a = launch();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.controlcenter";
        // With the package installed, the notifications row starts that package's MainActivity.
        shadowOf(app.getPackageManager()).installPackage(info);
        a.findViewById(R.id.lock_screen_notifications).performClick();
        assertEquals("com.example.controlcenter.MainActivity", started(a));

        a.findViewById(R.id.update).performClick();
        assertEquals(STORE + "ios.notification.lockscreen", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.download).performClick();
        assertEquals("market://dev?id=example-developer", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.share_action).performClick();
        // The share intent is wrapped in a chooser; the inner intent sits in EXTRA_INTENT, and its
        // text holds the app's store link.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + "ios.notification.lockscreen"));
    }

    @Test
    public void ratePrompt() {
        // It shows on about 3 launches in 5: launch until it does
        MainActivity a = null;
        // At about 3 in 5 per launch, the chance that all 40 launches miss is (2/5)^40, well under
        // one in a trillion.
        for (int i = 0; i < 40 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) a = launch();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.IV_Close).performClick();
        assertFalse(rate.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Shown again so the five-star button can be tried on the same dialog; it opens the store
        // and dismisses.
        rate.show();
        rate.findViewById(R.id.btn5StareRate).performClick();
        assertEquals(STORE + "ios.notification.lockscreen", shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());
    }

    @Test
    public void lockSwitchStartsAndStopsService() {
        // Overlay access and the three runtime permissions are granted up front, so the click
        // takes the direct path.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity a = launch();
        View lock = a.findViewById(R.id.sb_enable_lock);
        lock.performClick();
        assertTrue(prefs.getBoolean("sb_enable_lock", false));
        assertEquals(ActiveLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        lock.performClick();
        assertFalse(prefs.getBoolean("sb_enable_lock", true));
        // The second click turns the lock off and stops the same service.
        assertEquals(ActiveLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void lockSwitchWithoutOverlayAccessShowsDialog() {
        MainActivity a = launch();
        // Clears any rate prompt shown at launch, so the latest dialog is the overlay one.
        ShadowDialog.reset();
        a.findViewById(R.id.sb_enable_lock).performClick();
        assertFalse(prefs.contains("sb_enable_lock"));
        assertNull(shadowOf(app).getNextStartedService());
        ShadowDialog.getLatestDialog().findViewById(R.id.draw_over_other_app).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        // The overlay settings screen is started for a result with request code 250.
        assertEquals(250, settings.requestCode);
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.intent.getAction());

        // Back from the system screen with access but without the runtime permissions: they are asked for
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.sb_enable_screen_lock).performClick();
        assertEquals(3, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        // Denied: the lock stays off
        a.onRequestPermissionsResult(3, asked, new int[]{-1, -1, -1});
        assertFalse(prefs.contains("sb_enable_lock"));
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(app).grantPermissions(asked);
        // new int[3] is all zeros, which is PERMISSION_GRANTED for each, and now the lock is
        // stored on and the service starts.
        a.onRequestPermissionsResult(3, asked, new int[3]);
        assertTrue(prefs.getBoolean("sb_enable_lock", false));
        assertEquals(ActiveLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
