/*
 * Holds a TextView's shimmer state. setUp builds the gradient from the view's width and colour,
 * and applyShader, before each draw of the text, puts that gradient on the paint shifted by
 * gradientX, or removes it. setUp must have run before a shimmering draw, since the gradient is
 * null until then.
 */
package app.shimmer;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.widget.TextView;

/**
 * The shimmer of a ShimmerView's text: a light band, one view wide, moved gradientX * 2 across it
 * so that a sweep of gradientX from 0 to the width carries it from before the text to past it.
 */
public class ShimmerFrame {

    /**
     * Told once the view is laid out, when the sweep can take its width.
     */
    public interface Callback {
        void onSetUp();
    }

    public final TextView view;
    public float gradientX;
    public boolean shimmering;
    // Whether the view is set up (laid out)
    public boolean isSetUp;
    public Callback callback;
    public LinearGradient gradient;
    public final Matrix matrix = new Matrix();

    public ShimmerFrame(TextView view) {
        this.view = view;
    }

    // Called on each size change: the band takes the new width
    public void setUp() {
        int color = view.getCurrentTextColor();
        // Half-transparent text either side, so the band shows on any text colour
        int dim = (color & 0x00FFFFFF) | 0x80000000;
        gradient = new LinearGradient(-view.getWidth(), 0, 0, 0, new int[]{dim, Color.WHITE, dim}, null, Shader.TileMode.CLAMP);
        if (!isSetUp) {
            isSetUp = true;
            if (callback != null) {
                callback.onSetUp();
            }
        }
    }

    // Called before the text is drawn
    public void applyShader() {
        if (shimmering) {
            // With width 200 the band first spans -200 to 0. gradientX 50 shifts it by 100 to -100
            // to 100, putting the white at 0; gradientX 200 shifts it to 200 to 400, past the
            // text.
            matrix.setTranslate(2 * gradientX, 0);
            gradient.setLocalMatrix(matrix);
            view.getPaint().setShader(gradient);
        } else {
            view.getPaint().setShader(null);
        }
    }
}
