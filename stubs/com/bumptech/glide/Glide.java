// Stands in for the image loader's entry point (one per process).
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

public class Glide {
    public static Glide instance;

    public final RequestManagerRetriever requestManagerRetriever = new RequestManagerRetriever(this);

    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide();
        }
        return instance;
    }

    public static RequestManagerRetriever getRetriever(Context context) {
        return get(context).requestManagerRetriever;
    }

    /**
     * This returns a new manager on each call. Glide reuses one per owner through its retriever.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(get(context), context);
    }
}
