// Stands in for the ads library's interstitial; the ad service is not rebuilt, so no ad ever loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, c.c.b.b.a.b_2 listener) {
    }

    public void a(c.c.b.b.a.d_2 request) {
    }
}
