// Stands in for the ads library's interstitial; the ad service is not rebuilt, so no ad ever loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /**
     * The listener is dropped, so onAdClosed never fires.
     */
    public InterstitialAd(Context context, AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }
}
