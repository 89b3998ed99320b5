// Stands in for the image loader's thread checks.
package com.bumptech.glide.util;

import android.os.Looper;

public class Util {
    // True off the main thread.
    public static boolean isOnBackgroundThread() {
        return Looper.myLooper() != Looper.getMainLooper();
    }
}
