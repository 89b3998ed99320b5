/*
 * Enters PINs on the two keypad screens and on the keyboard passcode screen, and checks what
 * reaches pass_code in the "lockscreen_setting" preferences along with the toasts and hints. The
 * keypad screens take digits through button clicks mapped by KEYS. The keyboard screen takes
 * characters appended to its input one at a time. Set flows need the same code twice. Change flows
 * first check the old code, refuse a repeat of it, then need the new code confirmed.
 */
package com.dornerio.notificationlockscreen.lockscreen;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornerio.notificationlockscreen.activity.PassCodeSettingActivity;

import ios.notification.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
    /**
     * Indexed by digit: KEYS[3] is the id of the 3 button, so "123" clicks buttons 1, 2 and 3.
     */
    static final int[] KEYS = {R.id.btnNumber0, R.id.btnNumber1, R.id.btnNumber2, R.id.btnNumber3, R.id.btnNumber4,
            R.id.btnNumber5, R.id.btnNumber6, R.id.btnNumber7, R.id.btnNumber8, R.id.btnNumber9};
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lockscreen_setting", 0);

    static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).create().start().resume().visible().get();
    }

    static void tap(Activity a, String digits) {
        // c - '0' turns a digit character into its index, e.g. '7' - '0' = 7; a non-digit would
        // fall outside the array.
        for (char c : digits.toCharArray()) a.findViewById(KEYS[c - '0']).performClick();
    }

    static void type(EditText field, String text) {
        // Appending one character at a time, rather than setting the whole text, lets the screen
        // react at each length, such as moving on at six characters.
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    @Test
    public void setPinTwiceSavesMismatchSavesNothing() {
        InotifyPinLockActivity a = launch(InotifyPinLockActivity.class);
        tap(a, "123456");
        tap(a, "123455");
        assertFalse(prefs.contains("pass_code"));
        assertEquals("No match pass code.", ShadowToast.getTextOfLatestToast());
        // After a mismatch the first code is kept, and this entry confirms it.
        tap(a, "123456");
        assertEquals("123456", prefs.getString("pass_code", null));
        assertTrue(a.isFinishing());
    }

    @Test
    public void setPinBackspaceAndClear() {
        InotifyPinLockActivity a = launch(InotifyPinLockActivity.class);
        tap(a, "999");
        // This button drops the whole partial entry: the 999 does not count, and 123456 becomes
        // the first code.
        a.findViewById(R.id.btndeletepassword).performClick();
        tap(a, "123456");
        tap(a, "12347");
        // This button drops only the last digit: 12347 becomes 1234, 5 makes five digits and saves
        // nothing, and 6 completes the confirmation 123456.
        a.findViewById(R.id.btnClearNumber).performClick();
        tap(a, "5");
        assertFalse(prefs.contains("pass_code"));
        tap(a, "6");
        assertEquals("123456", prefs.getString("pass_code", null));
    }

    @Test
    public void changePinOldNewConfirm() {
        prefs.edit().putString("pass_code", "123456").apply();
        InotifyChangePinLockActivity a = launch(InotifyChangePinLockActivity.class);
        // Old code, new code and confirmation are each six digits; the screen finishes after
        // saving.
        tap(a, "123456");
        tap(a, "654321");
        tap(a, "654321");
        assertEquals("654321", prefs.getString("pass_code", null));
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePinRefusals() {
        prefs.edit().putString("pass_code", "123456").apply();
        InotifyChangePinLockActivity a = launch(InotifyChangePinLockActivity.class);
        tap(a, "111111");
        assertEquals("Incorrect pass code.", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter old pass code.", a.hintText.getText().toString());
        tap(a, "123456");
        assertEquals("Enter new pass code.", a.hintText.getText().toString());
        // Entering the old code again as the new one is refused.
        tap(a, "123456");
        assertEquals("Try different pass code.", ShadowToast.getTextOfLatestToast());
        tap(a, "777777");
        tap(a, "777778");
        assertEquals("No match pass code.", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", prefs.getString("pass_code", null));
        // After the mismatch, 777777 is still held as the new code, so one more entry confirms it.
        tap(a, "777777");
        assertEquals("777777", prefs.getString("pass_code", null));
    }

    @Test
    public void keyboardCodeTypedTwiceIsSaved() {
        // No code is stored, so the screen starts at the new-code step; a four-digit code needs
        // Next, which is visible after four characters.
        PassCodeSettingActivity a = launch(PassCodeSettingActivity.class);
        type(a.passcodeInput, "2580");
        assertEquals(View.VISIBLE, a.nextButton.getVisibility());
        a.nextButton.performClick();
        // The confirmation is saved as soon as the four typed characters match, with no further
        // tap.
        type(a.passcodeInput, "2580");
        assertEquals("2580", prefs.getString("pass_code", null));
        assertTrue(a.isFinishing());
    }

    @Test
    public void keyboardAsksOldCodeFirstAndChecksConfirm() {
        prefs.edit().putString("pass_code", "9999").apply();
        PassCodeSettingActivity a = launch(PassCodeSettingActivity.class);
        TextView hint = a.findViewById(R.id.passcode_settings_hint);
        TextView failed = a.findViewById(R.id.passcode_settings_failed_hint);
        assertEquals(a.getString(R.string.passcode_settings_old_hint), hint.getText().toString());
        type(a.passcodeInput, "1111");
        assertEquals(a.getString(R.string.passcode_settings_old_failed_hint), failed.getText().toString());
        // The input is taken fresh after the failed try, so this entry passes the old-code check.
        type(a.passcodeInput, "9999");
        assertEquals(a.getString(R.string.passcode_settings_new_hint), hint.getText().toString());
        // Six characters move on to the confirmation without Next
        type(a.passcodeInput, "123456");
        assertEquals(a.getString(R.string.passcode_settings_re_new_hint), hint.getText().toString());
        // A mismatch saves nothing and goes back to the new-code step, not the old-code one.
        type(a.passcodeInput, "123457");
        assertEquals(a.getString(R.string.passcode_settings_new_failed_hint), failed.getText().toString());
        assertEquals("9999", prefs.getString("pass_code", null));
        // As the hint asks, a new code is entered, then confirmed
        assertEquals(a.getString(R.string.passcode_settings_new_hint), hint.getText().toString());
        type(a.passcodeInput, "654321");
        assertEquals(a.getString(R.string.passcode_settings_re_new_hint), hint.getText().toString());
        type(a.passcodeInput, "654321");
        assertEquals("654321", prefs.getString("pass_code", null));
    }
}
