/*
 * Opens TransparentActivity from the lock screen camera button: a touch down enlarges the button
 * through animateScale, and the up runs the reversed scale and then starts the activity.
 */
package app.lockscreen2;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.dornerio.notificationlockscreen.activity.TransparentActivity;

public class LaunchActivityTouchListener implements View.OnTouchListener {

    public final LockScreenHomeView lockView;

    public LaunchActivityTouchListener(LockScreenHomeView lockScreenLayout) {
        lockView = lockScreenLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                lockView.animateScale(lockView.cameraButton, 1.5f, 1.0f, 1.5f, 1.0f);
                Intent intent = new Intent(
                        lockView.context,
                        TransparentActivity.class
                );
                intent.putExtra("ACTIVITY_CALL", 2);
                // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity; CLEAR_TOP
                // reuses a running instance by finishing the activities above it, and
                // NO_USER_ACTION keeps onUserLeaveHint from firing on the activity being left.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                lockView.context.startActivity(intent);
                break;
            case MotionEvent.ACTION_DOWN:
                lockView.animateScale(lockView.cameraButton, 1.0f, 1.5f, 1.0f, 1.5f);
                break;
        }
        return true;
    }
}
