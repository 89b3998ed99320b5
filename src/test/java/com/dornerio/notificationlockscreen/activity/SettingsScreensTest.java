/*
 * Drives the settings screens through Robolectric and checks what each tap writes to the shared
 * "lockscreen_setting" preferences, or which dialog, screen or service it starts. Each test
 * launches a screen up to the visible state and taps real views or switches. It then reads the
 * preferences back or pops intents off the shadow activity or application. The appearance tests
 * cover switches and the dialog that edits the two unlock captions. The notification tests cover
 * switches that depend on listener access in the secure settings, and the passcode tests cover the
 * round trip through the PIN screens and their results.
 */
package com.dornerio.notificationlockscreen.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.EditText;

import com.dornerio.notificationlockscreen.lockscreen.InotifyChangePinLockActivity;
import com.dornerio.notificationlockscreen.lockscreen.InotifyPinLockActivity;
import com.dornerio.notificationlockscreen.services.MusicControlService;
import com.dornerio.notificationlockscreen.services.NotificationLisenerIOSService;

import ios.notification.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Robolectric gives each test a fresh application, so these preferences start empty; the
     * contains checks below rely on that.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("lockscreen_setting", 0);

    /**
     * The full create, start, resume, visible sequence attaches the views so clicks reach their
     * listeners.
     */
    static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).create().start().resume().visible().get();
    }

    @Test
    public void appearanceSwitchAndCaptions() {
        // A stored caption is seeded so the edit dialog opens prefilled with it.
        prefs.edit().putString("swipe_unlock_text", "old swipe").apply();
        AppearanceActivity a = launch(AppearanceActivity.class);
        // Unset, 24-hour time is on, as the lock screen reads it
        assertTrue(a.switchTime24h.isChecked());
        // The click goes through the layout's view found by id, which checks that the view is
        // wired to the setting; from the on state, one click stores false.
        a.findViewById(R.id.sb_time_24h).performClick();
        assertFalse(prefs.getBoolean("sb_time_24h", true));

        a.findViewById(R.id.rl_edit_slide_unlock).performClick();
        // The latest dialog is the caption editor the row click just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("old swipe", ((EditText) d.findViewById(R.id.edt_themex)).getText().toString());
        ((EditText) d.findViewById(R.id.edt_themex)).setText("cancelled");
        // Cancel must dismiss without writing: the typed "cancelled" is dropped and the seeded
        // caption stays.
        d.findViewById(R.id.fl_cancel).performClick();
        assertFalse(d.isShowing());
        assertEquals("old swipe", prefs.getString("swipe_unlock_text", null));

        a.findViewById(R.id.rl_edit_slide_unlock).performClick();
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_themex)).setText("Up");
        ((EditText) d.findViewById(R.id.edt_theme8)).setText("> Go");
        // OK writes both fields at once: edt_themex to swipe_unlock_text and edt_theme8 to
        // slide_unlock_text.
        d.findViewById(R.id.fl_ok).performClick();
        assertEquals("Up", prefs.getString("swipe_unlock_text", null));
        assertEquals("> Go", prefs.getString("slide_unlock_text", null));
    }

    @Test
    public void appearanceShowsStoredAndTogglesOff() {
        // The stored true is seeded here, so the test checks that the screen shows a stored value
        // and that one click writes false.
        prefs.edit().putBoolean("sb_vibration", true).apply();
        AppearanceActivity a = launch(AppearanceActivity.class);
        assertTrue(a.switchVibration.isChecked());
        a.switchVibration.performClick();
        assertFalse(prefs.getBoolean("sb_vibration", true));
    }

    @Test
    public void notificationSwitchNeedsListenerAccess() {
        // No listener access is granted yet, so the music switch starts checked but a tap writes
        // no key and opens a dialog.
        NotificationActivity a = launch(NotificationActivity.class);
        assertTrue(a.switchMusicControl.isChecked());
        a.findViewById(R.id.sb_music_control).performClick();
        assertFalse(prefs.contains("sb_music_control"));
        // The dialog's button starts two activities: the listener-settings screen and a popup
        // explaining the permission.
        ShadowDialog.getLatestDialog().findViewById(R.id.draw_over_other_app).performClick();
        // The last started comes first
        assertEquals(PopupNotificationPermissionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());

        // Access is granted by listing both services as flattened component names joined by a
        // colon, the form the secure setting holds.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationLisenerIOSService.class).flattenToString() + ":"
                        + new ComponentName(app, MusicControlService.class).flattenToString());
        // Unset, the list is on, as the lock screen reads it: the first tap turns it off
        assertTrue(a.switchUnlockNotification.isChecked());
        a.findViewById(R.id.sb_unlock_notification).performClick();
        assertFalse(prefs.getBoolean("sb_unlock_notification", true));
        a.findViewById(R.id.sb_unlock_notification).performClick();
        assertTrue(prefs.getBoolean("sb_unlock_notification", false));
        // After the off and on taps, the listener service has been started.
        assertEquals(NotificationLisenerIOSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void notificationAccessNeedsBothListeners() {
        // Only one of the two services is listed, and the screen treats that as no access, so the
        // tap stores nothing.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationLisenerIOSService.class).flattenToString());
        NotificationActivity a = launch(NotificationActivity.class);
        assertTrue(a.switchHideContent.isChecked());
        a.switchHideContent.performClick();
        assertFalse(prefs.contains("sb_hide_content"));
    }

    @Test
    public void usePasscodeOpensPinScreenChangeNeedsCode() {
        SimplePassCodeActivity a = launch(SimplePassCodeActivity.class);
        // With no stored code, use passcode opens the PIN screen for a result with request code
        // 111.
        a.findViewById(R.id.use_passcode).performClick();
        ShadowActivity.IntentForResult pin = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(111, pin.requestCode);
        assertEquals(InotifyPinLockActivity.class.getName(), pin.intent.getComponent().getClassName());
        // Clearing the list makes the later null check mean that the change tap started nothing.
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(R.id.change_passcode).performClick();
        assertEquals(a.getString(R.string.please_set_passcode_the_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void pinScreenResult() {
        SimplePassCodeActivity a = launch(SimplePassCodeActivity.class);
        a.passcodeSwitch.performClick();
        Intent pin = shadowOf(a).getNextStartedActivityForResult().intent;
        // Left without a code: the switch goes back off and nothing is stored
        shadowOf(a).receiveResult(pin, Activity.RESULT_CANCELED, null);
        assertFalse(a.passcodeSwitch.isChecked());
        assertFalse(prefs.contains("sb_simple_passcode"));

        a.passcodeSwitch.performClick();
        pin = shadowOf(a).getNextStartedActivityForResult().intent;
        // The code is stored before the result arrives. Even a cancelled result then turns the
        // switch on, so the switch follows whether pass_code is present and not the result code.
        prefs.edit().putString("pass_code", "123456").apply();
        shadowOf(a).receiveResult(pin, Activity.RESULT_CANCELED, null);
        assertTrue(prefs.getBoolean("sb_simple_passcode", false));

        a.passcodeSwitch.performClick();
        // Turning the switch off needs no PIN screen; with a code stored, change now opens the
        // change-PIN screen.
        assertFalse(prefs.getBoolean("sb_simple_passcode", true));
        a.changePasscodeView.performClick();
        assertEquals(InotifyChangePinLockActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoQuickTapsThenACodeLeaveTheSwitchOnAndTheNextTapCounts() {
        SimplePassCodeActivity a = launch(SimplePassCodeActivity.class);
        // Both taps open a PIN screen: the top one is left, the other sets a code
        a.passcodeSwitch.performClick();
        a.passcodeSwitch.performClick();
        // The results go straight to onActivityResult with request code 111, in the order the two
        // PIN screens would close.
        a.onActivityResult(111, Activity.RESULT_CANCELED, null);
        prefs.edit().putString("pass_code", "123456").apply();
        // The second result comes after the code is stored, so the switch ends on and true is
        // stored.
        a.onActivityResult(111, Activity.RESULT_OK, null);
        assertTrue(a.passcodeSwitch.isChecked());
        assertTrue(prefs.getBoolean("sb_simple_passcode", false));
        // The next tap acts on the current on state and turns it off.
        a.passcodeSwitch.performClick();
        assertFalse(prefs.getBoolean("sb_simple_passcode", true));
    }
}
