package app.shimmer;

import android.animation.ObjectAnimator;

/**
 * Holds the running shimmer animation of a view.
 */
public class ShimmerHolder {
    // Null when idle
    public ObjectAnimator animator;
}
