/*
 * Runnable posted to the RecyclerView so it runs on the UI thread. It copies the controller's
 * pendingNotifications into the adapter's items and then tells the adapter's updater to redraw.
 */
package app.lockscreen;

import java.util.ArrayList;

import notification.list.NotificationAdapter;
import notification.list.NotificationItem;

public class ListRefresher implements Runnable {

    public final LockScreenController controller;

    public ListRefresher(LockScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        NotificationAdapter adapter = this.controller.adapter;
        ArrayList<NotificationItem> list = this.controller.pendingNotifications;
        // Clearing and then adding copies the entries, so the adapter keeps its own list object.
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.updater.notifyChanged();
    }
}
