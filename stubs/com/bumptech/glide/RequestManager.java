// Stands in for the image loader's per-owner request manager.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

public class RequestManager {
    // The decode type that bitmap requests pass to apply(...).
    public static final Class<Bitmap> DECODE_TYPE_BITMAP = Bitmap.class;

    public final Glide glide;
    public final Context context;

    public RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    public RequestBuilder asBitmap() {
        return new RequestBuilder(glide, this, Bitmap.class, context);
    }

    /**
     * Glide loads a resource id as a Drawable, but this stub always decodes a Bitmap.
     */
    public RequestBuilder load(Integer resource) {
        return asBitmap().load(resource);
    }
}
