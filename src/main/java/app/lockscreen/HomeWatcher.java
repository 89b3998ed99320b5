/*
 * Turns close-system-dialogs broadcasts into a home-key callback. HomeKeyReceiver reads the
 * broadcast's "reason" extra and, for "homekey", "recentapps" or "assist", calls onHomeKeyPressed
 * on the activity held by the listener. The constructor only prepares an IntentFilter for that one
 * action.
 */
package app.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.dornerio.notificationlockscreen.activity.TransparentActivity;

public class HomeWatcher {

    /**
     * Must be a TransparentActivity.HomeKeyHandler, because onReceive casts it to that type, and
     * any other implementation throws ClassCastException.
     */
    public HomeKeyListener listener;
    public Context context;
    public IntentFilter filter;
    public HomeKeyReceiver homeReceiver = null;

    public interface HomeKeyListener {
    }

    public HomeWatcher(Context context) {
        this.context = context;
        this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public class HomeKeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // Broadcasts with no reason extra do nothing, and neither do reasons other than
                // the three checked below.
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    Log.e("HomeWatcher", "action:" + action + "," + "reason:" + reason);
                    if (listener != null) {
                        // All three accepted reasons lead to the same onHomeKeyPressed call.
                        if (reason.equals("homekey")) {
                            ((TransparentActivity.HomeKeyHandler) listener).activity.onHomeKeyPressed();
                        } else if (reason.equals("recentapps")) {
                            ((TransparentActivity.HomeKeyHandler) listener).activity.onHomeKeyPressed();
                        } else if (reason.equals("assist")) {
                            ((TransparentActivity.HomeKeyHandler) listener).activity.onHomeKeyPressed();
                        }
                    }
                }
            }
        }
    }
}
