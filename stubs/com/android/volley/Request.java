// Stands in for the HTTP library's request: its URL, queue bookkeeping, and delivery of the parsed body or the error.
package com.android.volley;

import android.util.Log;

import java.util.concurrent.Executor;

public abstract class Request {
    public final String url;
    public RequestQueue mRequestQueue;
    public int mSequence;
    public boolean mShouldCache = true;

    public Request(String url) {
        this.url = url;
    }

    public void addMarker(String marker) {
        // Every marker is logged at once. Volley collects markers and logs them only when its
        // debug logging is on.
        Log.d("HttpQueue", mSequence + " " + marker + " " + url);
    }

    public abstract Object parse(byte[] body) throws Exception;

    public abstract void onResponse(Object response);

    public abstract void onError(Exception error);

    // Parses on the dispatcher thread; the listener hears the result through delivery.
    public void deliver(byte[] body, Executor delivery) {
        Object response;
        try {
            response = parse(body);
        } catch (Exception e) {
            fail(e, delivery);
            return;
        }
        finish("done");
        delivery.execute(() -> onResponse(response));
    }

    public void fail(Exception error, Executor delivery) {
        finish("error " + error);
        delivery.execute(() -> onError(error));
    }

    public void finish(String marker) {
        addMarker(marker);
        if (mRequestQueue != null) {
            synchronized (mRequestQueue.mCurrentRequests) {
                mRequestQueue.mCurrentRequests.remove(this);
            }
        }
    }
}
