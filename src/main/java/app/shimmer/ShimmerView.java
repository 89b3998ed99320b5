package app.shimmer;

/**
 * A view that can display the shimmer effect.
 */
public interface ShimmerView {

    /**
     * Sets whether or not the shimmer needs to be displayed.
     * @param isShimmering true if you need to show the shimmer
     */
    void setShimmering(boolean isShimmering);

    /**
     * Sets the animation setup callback.
     * @param callback animation setup callback
     */
    void setAnimationSetupCallback(ShimmerFrame.Callback callback);
}
