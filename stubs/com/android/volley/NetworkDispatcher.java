// Stands in for the HTTP library's network dispatcher: fetches a request, stores the body in the cache, and delivers it.
package com.android.volley;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;

public class NetworkDispatcher extends Thread {
    public final BlockingQueue<Request> networkQueue;
    public final BasicNetwork network;
    public final DiskBasedCache cache;
    public final Executor delivery;
    // Set before interrupt() to stop the thread.
    public volatile boolean mQuit;

    public NetworkDispatcher(BlockingQueue<Request> networkQueue, BasicNetwork network, DiskBasedCache cache, Executor delivery) {
        this.networkQueue = networkQueue;
        this.network = network;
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
                request = networkQueue.take();
            } catch (InterruptedException e) {
                continue;
            }
            byte[] body;
            try {
                body = network.performRequest(request.url);
            } catch (Exception e) {
                request.fail(e, delivery);
                continue;
            }
            request.addMarker("network-done");
            // The raw body is stored before it is parsed, so a body that fails to parse is still
            // cached. Volley stores only the cache entry of a parsed response.
            if (request.mShouldCache) {
                cache.put(request.url, body);
            }
            request.deliver(body, delivery);
        }
    }
}
