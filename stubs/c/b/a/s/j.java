// Stands in for the image loader's thread checks.
package c.b.a.s;

import android.os.Looper;

public class j {
    // True off the main thread.
    public static boolean h() {
        return Looper.myLooper() != Looper.getMainLooper();
    }
}
