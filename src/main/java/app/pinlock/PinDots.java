/*
 * Gives a pin dot Button its background from a drawable id, loaded through the Activity so that
 * its theme applies; the change-PIN variant does the same.
 */
package app.pinlock;

import android.app.Activity;
import android.widget.Button;

/**
 * Sets a PIN dot's background, e.g. the filled or the empty dot.
 */
public class PinDots {
    public static void setPinDotDrawable(Activity activity, int drawableId, Button dot) {
        dot.setBackground(activity.getDrawable(drawableId));
    }

    public static void setChangePinDotDrawable(Activity activity, int drawableId, Button dot) {
        setPinDotDrawable(activity, drawableId, dot);
    }
}
