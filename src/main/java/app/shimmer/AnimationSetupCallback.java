/*
 * Adapts a Runnable to ShimmerFrame.Callback, running it each time onSetUp fires.
 */
package app.shimmer;

public class AnimationSetupCallback implements ShimmerFrame.Callback {
    public final Runnable runnable;

    public AnimationSetupCallback(ShimmerHolder holder, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSetUp() {
        runnable.run();
    }
}
