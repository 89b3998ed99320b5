/*
 * Backspace handler for the change-PIN screen. Each click removes the last entered digit and sets
 * the dot at that position back to the unselected drawable. It reads and changes the activity's
 * enteredDigits list and dot views directly, which keeps the list size and the filled dots in
 * step.
 */
package app.pinlock;

import android.view.View;

import com.dornerio.notificationlockscreen.lockscreen.InotifyChangePinLockActivity;

import ios.notification.lockscreen.R;

public class ChangePinBackspaceListener implements View.OnClickListener {
    public final InotifyChangePinLockActivity activity;

    public ChangePinBackspaceListener(InotifyChangePinLockActivity activity) {
        this.activity = activity;
    }

    @Override    // android.view.View$OnClickListener
    public void onClick(View view) {
        // An empty list only resets the hint text, since the clear call has nothing to remove. A
        // size above six matches no branch, so the click changes nothing.
        if (activity.enteredDigits.size() == 0) {
            activity.hintText.setText("Enter pass code.");
            activity.enteredDigits.clear();
        } else if (activity.enteredDigits.size() == 1) {
            // The dot cleared matches the count before removal. For example, with three digits
            // pinDot3 goes blank and the list drops to two.
            PinDots.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot1);
            // Backspace takes off the last digit typed.
            activity.enteredDigits.remove(activity.enteredDigits.size() - 1);
        } else if (activity.enteredDigits.size() == 2) {
            PinDots.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot2);
            activity.enteredDigits.remove(activity.enteredDigits.size() - 1);
        } else if (activity.enteredDigits.size() == 3) {
            PinDots.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot3);
            activity.enteredDigits.remove(activity.enteredDigits.size() - 1);
        } else if (activity.enteredDigits.size() == 4) {
            PinDots.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot4);
            activity.enteredDigits.remove(activity.enteredDigits.size() - 1);
        } else if (activity.enteredDigits.size() == 5) {
            PinDots.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot5);
            activity.enteredDigits.remove(activity.enteredDigits.size() - 1);
        } else if (activity.enteredDigits.size() == 6) {
            PinDots.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot6);
            activity.enteredDigits.remove(activity.enteredDigits.size() - 1);
        }
    }
}
