/*
 * Holds one entry of the lock screen list: a notification with key, icon, app name, time, title
 * and content, or a category header with a label, flagged by isCategory.
 */
package notification.list;

import android.graphics.drawable.Drawable;

public class NotificationItem {
    public String appName;
    public String categoryLabel;
    public String content;
    public boolean isCategory = false;
    public String key = "";
    public Drawable icon;
    public String time;
    public String title;

    public NotificationItem(String key, Drawable icon, String appName, String time, String title, String content) {
        this.icon = icon;
        this.appName = appName;
        this.time = time;
        this.title = title;
        this.content = content;
        this.key = key;
    }

    public NotificationItem(boolean isCategory, String categoryLabel) {
        this.isCategory = isCategory;
        this.categoryLabel = categoryLabel;
    }
}
