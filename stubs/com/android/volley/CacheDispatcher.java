// Stands in for the HTTP library's cache dispatcher: answers a request from the disk cache, or passes it to the network queue.
package com.android.volley;

import com.android.volley.toolbox.DiskBasedCache;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;

public class CacheDispatcher extends Thread {
    public final BlockingQueue<Request> cacheQueue;
    public final BlockingQueue<Request> networkQueue;
    public final DiskBasedCache cache;
    public final Executor delivery;
    // Set before interrupt() to stop the thread.
    public volatile boolean mQuit;

    public CacheDispatcher(BlockingQueue<Request> cacheQueue, BlockingQueue<Request> networkQueue, DiskBasedCache cache, Executor delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
        // A dispatcher still waiting must not keep the process alive.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!mQuit) {
            Request request;
            try {
                request = cacheQueue.take();
            } catch (InterruptedException e) {
                continue;
            }
            // Any stored body counts as a hit. Volley also checks cancellation, expiry and whether
            // a refresh is needed.
            byte[] body = cache.get(request.url);
            if (body == null) {
                request.addMarker("cache-miss");
                networkQueue.add(request);
            } else {
                request.addMarker("cache-hit");
                request.deliver(body, delivery);
            }
        }
    }
}
