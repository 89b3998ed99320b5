// Stands in for the ads library's initialiser; with no ad service, initialisation completes at once.
package c.c.b.b.h.a;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class a42 {
    public static final a42 instance = new a42();

    public static a42 b() {
        return instance;
    }

    public void a(Context context, String appId, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }
}
