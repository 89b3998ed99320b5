// Stands in for AndroidX NotificationCompat's builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Builder passes title, text, defaults and auto-cancel straight to a platform
 * Notification.Builder, and build copies icon, ticker, content intent and priority from its public
 * fields.
 */
public class NotificationCompat {

    public static class Builder {
        public final Notification.Builder builder;
        // The notification's icon and ticker are set on mNotification
        public Notification mNotification = new Notification();
        public PendingIntent mContentIntent;
        public int mPriority;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(limitCharSequenceLength(title));
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(limitCharSequenceLength(text));
            return this;
        }

        public Builder setDefaults(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Notification build() {
            return builder.setSmallIcon(mNotification.icon).setTicker(mNotification.tickerText).setContentIntent(mContentIntent).setPriority(mPriority).build();
        }

        // Caps a text so an overlong one cannot bloat the notification
        public static CharSequence limitCharSequenceLength(CharSequence text) {
            return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
        }
    }
}
