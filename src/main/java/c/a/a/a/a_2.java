package c.a.a.a;

import android.app.Activity;
import android.widget.Button;

import outline.support.TextBuilder;

public class a_2 {
    public static void s(Activity activity, int drawableId, Button dot) {
        TextBuilder.setChangePinDotDrawable(activity, drawableId, dot);
    }

    public static void t(Activity activity, int drawableId, Button dot) {
        TextBuilder.setPinDotDrawable(activity, drawableId, dot);
    }
}
