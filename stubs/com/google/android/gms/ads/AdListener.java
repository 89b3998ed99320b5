// Stands in for the ads library's ad listener.
package com.google.android.gms.ads;

/**
 * Unlike the ads library's AdListener, where callbacks have empty defaults, onAdClosed here is
 * abstract.
 */
public abstract class AdListener {
    // Called when an ad is closed.
    public abstract void onAdClosed();
}
