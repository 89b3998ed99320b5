// Stands in for the HTTP library's cache dispatcher: answers a request from the disk cache, or passes it to the network queue.
package c.a.b;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;

public class c_2 extends Thread {
    public final BlockingQueue<n> cacheQueue;
    public final BlockingQueue<n> networkQueue;
    public final c.a.b.v.d_2 cache;
    public final Executor delivery;
    // Set before interrupt() to stop the thread.
    public volatile boolean f;

    public c_2(BlockingQueue<n> cacheQueue, BlockingQueue<n> networkQueue, c.a.b.v.d_2 cache, Executor delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
        // A dispatcher still waiting must not keep the process alive.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!f) {
            n request;
            try {
                request = cacheQueue.take();
            } catch (InterruptedException e) {
                continue;
            }
            byte[] body = cache.a(request.url);
            if (body == null) {
                request.d("cache-miss");
                networkQueue.add(request);
            } else {
                request.d("cache-hit");
                request.deliver(body, delivery);
            }
        }
    }
}
