// Stands in for AndroidX NotificationCompat's builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    public static class Builder {
        public final Notification.Builder builder;
        // The notification's icon and ticker are set on r, the tap action on f, the priority on i
        public Notification r = new Notification();
        public PendingIntent f;
        public int i;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder e(CharSequence title) {
            builder.setContentTitle(b(title));
            return this;
        }

        public Builder d(CharSequence text) {
            builder.setContentText(b(text));
            return this;
        }

        public Builder f(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public Builder c(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Notification a() {
            return builder.setSmallIcon(r.icon).setTicker(r.tickerText).setContentIntent(f).setPriority(i).build();
        }

        // Caps a text so an overlong one cannot bloat the notification
        public static CharSequence b(CharSequence text) {
            return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
        }
    }
}
