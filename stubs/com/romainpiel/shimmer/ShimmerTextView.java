// Stands in for the Shimmer library's ShimmerTextView: a TextView with a light band sweeping across its text.
package com.romainpiel.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import app.shimmer.ShimmerFrame;
import app.shimmer.ShimmerView;

public class ShimmerTextView extends TextView implements ShimmerView {
    // Its shimmer; shimmerViewHelper.isSetUp tells whether it is laid out
    public final ShimmerFrame shimmerViewHelper = new ShimmerFrame(this);

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Animated by ShimmerRunnable
    public void setGradientX(float gradientX) {
        shimmerViewHelper.gradientX = gradientX;
        invalidate();
    }

    @Override
    public void setShimmering(boolean isShimmering) {
        shimmerViewHelper.shimmering = isShimmering;
        invalidate();
    }

    @Override
    public void setAnimationSetupCallback(ShimmerFrame.Callback callback) {
        shimmerViewHelper.callback = callback;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shimmerViewHelper.setUp();
    }

    @Override
    public void onDraw(Canvas canvas) {
        shimmerViewHelper.applyShader();
        super.onDraw(canvas);
    }
}
