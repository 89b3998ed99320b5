/*
 * Clear handler for the PIN lock screen. One click empties the activity's enteredDigits and sets
 * all six dots to the unselected drawable, whatever the count. The hint text is not touched.
 */
package app.pinlock;

import android.view.View;

import com.dornerio.notificationlockscreen.lockscreen.InotifyPinLockActivity;

import ios.notification.lockscreen.R;

public class PinLockClearListener implements View.OnClickListener {
    public final InotifyPinLockActivity activity;

    public PinLockClearListener(InotifyPinLockActivity activity) {
        this.activity = activity;
    }

    @Override    // android.view.View$OnClickListener
    public void onClick(View view) {
        // All six dots are reset, including ones never filled, so no size check is needed.
        activity.enteredDigits.clear();
        PinDots.setPinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot1);
        PinDots.setPinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot2);
        PinDots.setPinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot3);
        PinDots.setPinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot4);
        PinDots.setPinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot5);
        PinDots.setPinDotDrawable(activity, R.drawable.ic_unselection_pin_dot, activity.pinDot6);
    }
}
