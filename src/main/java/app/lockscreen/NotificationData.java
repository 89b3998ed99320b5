/*
 * Parcelable that carries one notification's title, package, text, subText and time inside the
 * "updatelist" broadcast. writeToParcel and the Parcel constructor must keep the same order: four
 * strings, then a presence byte and, only when that byte is 1, the long time.
 */
package app.lockscreen;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationData implements Parcelable {

    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        public NotificationData createFromParcel(Parcel in) {
            return new NotificationData(in);
        }

        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
    public String packageName;
    public String subText;
    public String text;
    public String title;
    /**
     * Boxed, so it may be null. The parcel keeps a null through the presence byte, but
     * NewestFirstComparator unboxes it when sorting.
     */
    public Long time;

    public NotificationData(String title, String packageName, String text, String subText, Long time) {
        this.title = title;
        this.packageName = packageName;
        this.text = text;
        this.subText = subText;
        this.time = time;
    }

    public NotificationData(Parcel in) {
        this.title = in.readString();
        this.packageName = in.readString();
        this.text = in.readString();
        this.subText = in.readString();
        // A byte of 0 means no long follows, matching writeToParcel.
        if (in.readByte() == 0) {
            this.time = null;
        } else {
            this.time = Long.valueOf(in.readLong());
        }
    }

    public String toString() {
        return super.toString();
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.packageName);
        dest.writeString(this.text);
        dest.writeString(this.subText);
        if (this.time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.time.longValue());
        }
    }
}
