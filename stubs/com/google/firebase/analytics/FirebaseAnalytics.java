// Stands in for the analytics library; the analytics service is not rebuilt.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    public static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }
}
