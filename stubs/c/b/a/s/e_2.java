// Stands in for the image loader's main-thread executor.
package c.b.a.s;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class e_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
