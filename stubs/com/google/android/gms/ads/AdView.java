// Stands in for the ads library's banner view; the ad service is not rebuilt, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, where the ads library's AdView fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
