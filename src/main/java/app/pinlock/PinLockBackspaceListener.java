/*
 * Backspace handler for the PIN lock screen. It follows the change-PIN version but calls
 * PinDots.setPinDotDrawable, and it works on the activity's enteredDigits list and dot views. Each
 * click removes the last digit and blanks the dot at that position, keeping the list size equal to
 * the number of filled dots.
 */
package app.pinlock;

import android.view.View;

import com.dornerio.notificationlockscreen.lockscreen.InotifyPinLockActivity;

import ios.notification.lockscreen.R;

public class PinLockBackspaceListener implements View.OnClickListener {
    public final InotifyPinLockActivity activity;

    public PinLockBackspaceListener(InotifyPinLockActivity activity) {
        this.activity = activity;
    }

    @Override    // android.view.View$OnClickListener
    public void onClick(View view) {
        // An empty list only resets the hint text, since the clear call has nothing to remove. A
        // size above six matches no branch, so the click changes nothing.
        if (activity.enteredDigits.size() == 0) {
            activity.hintText.setText("Enter Pass Code Here");
            activity.enteredDigits.clear();
        } else if (activity.enteredDigits.size() == 1) {
            // The dot cleared matches the count before removal. For example, with five digits
            // pinDot5 goes blank and the list drops to four.
            PinDots.setPinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot1);
            // Backspace takes off the last digit typed.
            activity.enteredDigits.remove(activity.enteredDigits.size() - 1);
        } else if (activity.enteredDigits.size() == 2) {
            PinDots.setPinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot2);
            activity.enteredDigits.remove(activity.enteredDigits.size() - 1);
        } else if (activity.enteredDigits.size() == 3) {
            PinDots.setPinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot3);
            activity.enteredDigits.remove(activity.enteredDigits.size() - 1);
        } else if (activity.enteredDigits.size() == 4) {
            PinDots.setPinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot4);
            activity.enteredDigits.remove(activity.enteredDigits.size() - 1);
        } else if (activity.enteredDigits.size() == 5) {
            PinDots.setPinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot5);
            activity.enteredDigits.remove(activity.enteredDigits.size() - 1);
        } else if (activity.enteredDigits.size() == 6) {
            PinDots.setPinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot6);
            activity.enteredDigits.remove(activity.enteredDigits.size() - 1);
        }
    }
}
