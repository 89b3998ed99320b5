// Stands in for the image loader's main-thread executor.
package com.bumptech.glide.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class Executors {
    public static final Executor MAIN_THREAD_EXECUTOR = command -> new Handler(Looper.getMainLooper()).post(command);
}
