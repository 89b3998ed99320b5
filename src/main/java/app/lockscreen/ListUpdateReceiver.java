/*
 * Handles the "updatelist" broadcast that setListening registers for. It rebuilds the notification
 * rows on a new background thread instead of the receiving thread.
 */
package app.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ListUpdateReceiver extends BroadcastReceiver {

    public final LockScreenController lockScreen;

    public ListUpdateReceiver(LockScreenController lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Each broadcast gets its own thread. Holding the controller's lock means two lists are
        // never built at once, and loadNotifications hands its result back to the UI thread
        // itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (ListUpdateReceiver.this.lockScreen.lock) {
                    ListUpdateReceiver.this.lockScreen.loadNotifications(intent);
                }
            }
        }).start();
    }
}
