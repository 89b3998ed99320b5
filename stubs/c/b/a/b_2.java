// Stands in for the image loader's entry point (one per process).
package c.b.a;

import android.content.Context;

import c.b.a.n.p;

public class b_2 {
    public static b_2 instance;

    public final p g = new p(this);

    public static synchronized b_2 b(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    public static p c(Context context) {
        return b(context).g;
    }

    public static i e(Context context) {
        return new i(b(context), context);
    }
}
