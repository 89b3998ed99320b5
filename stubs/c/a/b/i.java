// Stands in for the HTTP library's network dispatcher: fetches a request, stores the body in the cache, and delivers it.
package c.a.b;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;

public class i extends Thread {
    public final BlockingQueue<n> networkQueue;
    public final c.a.b.v.b_2 network;
    public final c.a.b.v.d_2 cache;
    public final Executor delivery;
    // Set before interrupt() to stop the thread.
    public volatile boolean f;

    public i(BlockingQueue<n> networkQueue, c.a.b.v.b_2 network, c.a.b.v.d_2 cache, Executor delivery) {
        this.networkQueue = networkQueue;
        this.network = network;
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
                request = networkQueue.take();
            } catch (InterruptedException e) {
                continue;
            }
            byte[] body;
            try {
                body = network.a(request.url);
            } catch (Exception e) {
                request.fail(e, delivery);
                continue;
            }
            request.d("network-done");
            if (request.j) {
                cache.b(request.url, body);
            }
            request.deliver(body, delivery);
        }
    }
}
