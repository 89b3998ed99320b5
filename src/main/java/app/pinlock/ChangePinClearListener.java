/*
 * Clear handler for the change-PIN screen. One click empties the activity's enteredDigits and sets
 * all six dots to the unselected drawable, whatever the current count. Unlike backspace, it leaves
 * the hint text unchanged.
 */
package app.pinlock;

import android.view.View;

import com.dornerio.notificationlockscreen.lockscreen.InotifyChangePinLockActivity;

import ios.notification.lockscreen.R;

public class ChangePinClearListener implements View.OnClickListener {
    public final InotifyChangePinLockActivity activity;

    public ChangePinClearListener(InotifyChangePinLockActivity activity) {
        this.activity = activity;
    }

    @Override    // android.view.View$OnClickListener
    public void onClick(View view) {
        // All six dots are reset, including ones never filled, so no size check is needed.
        activity.enteredDigits.clear();
        PinDots.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot1);
        PinDots.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot2);
        PinDots.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot3);
        PinDots.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot4);
        PinDots.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot5);
        PinDots.setChangePinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot6);
    }
}
