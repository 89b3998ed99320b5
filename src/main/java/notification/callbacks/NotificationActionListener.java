/*
 * Callbacks from the lock screen list: a category change, an action on a notification by key, and
 * a show/hide toggle.
 */
package notification.callbacks;

import app.lockscreen2.LockScreenHomeView;

public interface NotificationActionListener {
    void onCategoryChanged(LockScreenHomeView.ScreenState screenState);

    void onItemAction(String key, boolean force);

    void onToggled(boolean show);
}
