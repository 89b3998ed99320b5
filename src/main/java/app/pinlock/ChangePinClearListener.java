package app.pinlock;

import android.view.View;

import outline.support.TextBuilder;

import com.dornerio.notificationlockscreen.lockscreen.InotifyChangePinLockActivity;

import ios.notification.lockscreen.R;

/**
 * Clear button for the change-PIN keypad: empties the entered digits and resets all six dots.
 */
public class ChangePinClearListener implements View.OnClickListener {
    public final InotifyChangePinLockActivity activity;

    public ChangePinClearListener(InotifyChangePinLockActivity activity) {
        this.activity = activity;
    }

    @Override    // android.view.View$OnClickListener
    public void onClick(View view) {
        activity.enteredDigits.clear();
        // All dots are reset whatever the previous count, so this also works on an empty list.
        TextBuilder.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot1);
        TextBuilder.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot2);
        TextBuilder.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot3);
        TextBuilder.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot4);
        TextBuilder.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot5);
        TextBuilder.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot6);
    }
}
