// Stands in for the image loader's request builder: decodes its model off the main thread and hands the Bitmap over on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Executors;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

public class RequestBuilder {
    // Daemon threads, so pending decodes never keep the process alive.
    public static final ExecutorService decoders = java.util.concurrent.Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "image-decode");
        thread.setDaemon(true);
        return thread;
    });
    // The last request each view was given (main thread only): a recycled view drops older results.
    public static final Map<ImageView, RequestBuilder> shown = new WeakHashMap<>();

    public final Context context;
    public Object model;

    public RequestBuilder(Glide glide, RequestManager manager, Class<?> resourceClass, Context context) {
        this.context = context;
    }

    // Every request here decodes a full Bitmap with no disk cache, so these options change nothing.
    public RequestBuilder apply(Class<?> decodeType) {
        return this;
    }

    public RequestBuilder f() {
        return this;
    }

    public RequestBuilder b() {
        return this;
    }

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return this;
    }

    public RequestBuilder load(Object model) {
        this.model = model;
        return this;
    }

    /**
     * The previous decode for a recycled view still runs to its end. Glide cancels that view's
     * previous request instead.
     */
    public void into(ImageView view) {
        shown.put(view, this);
        load(Executors.MAIN_THREAD_EXECUTOR, bitmap -> {
            if (shown.get(view) == this) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    public void into(Target target, Object listener, RequestBuilder request, Executor executor) {
        // The listener argument is never called, and the target hears only onResourceReady, with
        // no transition.
        request.load(executor, bitmap -> target.onResourceReady(bitmap, null));
    }

    public void load(Executor delivery, Consumer<Bitmap> consumer) {
        decoders.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode();
            } catch (Exception e) {
                Log.w("ImageLoader", "cannot load " + model, e);
            }
            final Bitmap result = bitmap;
            // A failed decode reaches no one. Glide would tell the target through onLoadFailed.
            if (result != null) {
                delivery.execute(() -> consumer.accept(result));
            }
        });
    }

    // A resource id, a File, a Uri, or a string naming an http(s), content: or file: address.
    public Bitmap decode() throws Exception {
        if (model instanceof Integer) {
            int id = (Integer) model;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            if (bitmap != null) {
                return bitmap;
            }
            // XML drawables don't decode, so draw them instead.
            Drawable drawable = context.getDrawable(id);
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        }
        try (InputStream in = open()) {
            // The image is decoded at full size. By default Glide downsamples it to the target's
            // size.
            return BitmapFactory.decodeStream(in);
        }
    }

    public InputStream open() throws Exception {
        if (model instanceof File) {
            return new FileInputStream((File) model);
        }
        Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(String.valueOf(model));
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new URL(uri.toString()).openStream();
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
