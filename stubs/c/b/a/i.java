// Stands in for the image loader's per-owner request manager.
package c.b.a;

import android.content.Context;
import android.graphics.Bitmap;

public class i {
    // The decode type that bitmap requests pass to a(...).
    public static final Class<Bitmap> l = Bitmap.class;

    public final b_2 b_4;
    public final Context c_4;

    public i(b_2 glide, Context context) {
        b_4 = glide;
        c_4 = context;
    }

    public h_2 i() {
        return new h_2(b_4, this, Bitmap.class, c_4);
    }

    public h_2 k(Integer resource) {
        return i().A(resource);
    }
}
