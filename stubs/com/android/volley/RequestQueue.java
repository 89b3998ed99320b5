// Stands in for the HTTP library's request queue: the queues, cache, network and dispatcher slots that WallpaperActivity starts.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
    public final AtomicInteger mSequenceGenerator = new AtomicInteger();
    public final Set<Request> mCurrentRequests = new HashSet<>();
    public final BlockingQueue<Request> mCacheQueue = new LinkedBlockingQueue<>();
    public final BlockingQueue<Request> mNetworkQueue = new LinkedBlockingQueue<>();
    public final DiskBasedCache mCache;
    public final BasicNetwork mNetwork;
    // Responses and errors reach the listeners on the main thread.
    public final Executor mDelivery = command -> new Handler(Looper.getMainLooper()).post(command);
    public final NetworkDispatcher[] mDispatchers = new NetworkDispatcher[4];
    public CacheDispatcher mCacheDispatcher;

    /**
     * Unlike Volley's, this queue has no add, start or stop, so callers fill the queues and
     * dispatcher slots themselves.
     */
    public RequestQueue(DiskBasedCache cache, BasicNetwork network) {
        mCache = cache;
        mNetwork = network;
    }
}
