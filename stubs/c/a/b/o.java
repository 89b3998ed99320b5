// Stands in for the HTTP library's request queue: the queues, cache, network and dispatcher slots that WallpaperActivity starts.
package c.a.b;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class o {
    public final AtomicInteger a = new AtomicInteger();
    public final Set<n> b = new HashSet<>();
    public final BlockingQueue<n> c = new LinkedBlockingQueue<>();
    public final BlockingQueue<n> d = new LinkedBlockingQueue<>();
    public final c.a.b.v.d_2 e;
    public final c.a.b.v.b_2 f;
    // Responses and errors reach the listeners on the main thread.
    public final Executor g = command -> new Handler(Looper.getMainLooper()).post(command);
    public final i[] h = new i[4];
    public c_2 i;

    public o(c.a.b.v.d_2 cache, c.a.b.v.b_2 network) {
        e = cache;
        f = network;
    }
}
