// Stands in for AndroidX DrawerLayout: a child with layout_gravity start or end is a drawer, hidden until opened.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // LEFT or RIGHT for a gravity naming a side, else 0
    public int edge(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return gravity != LayoutParams.UNSPECIFIED_GRAVITY && (side == Gravity.LEFT || side == Gravity.RIGHT) ? side : 0;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (edge(((LayoutParams) child.getLayoutParams()).gravity) != 0) {
            // Invisible rather than gone, so it keeps its width for the slide
            child.setVisibility(INVISIBLE);
        }
    }

    // The drawer on the side of that gravity, or null
    public View findDrawerWithGravity(int gravity) {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            int side = edge(((LayoutParams) child.getLayoutParams()).gravity);
            if (side != 0 && side == edge(gravity)) {
                return child;
            }
        }
        return null;
    }

    public static String gravityToString(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        return (gravity & Gravity.RIGHT) == Gravity.RIGHT ? "RIGHT" : Integer.toHexString(gravity);
    }

    // Opens the drawer, sliding it in from its side when animated
    public void openDrawer(View drawer, boolean animate) {
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        if (animate) {
            drawer.setTranslationX(edge(((LayoutParams) drawer.getLayoutParams()).gravity) == Gravity.LEFT ? -drawer.getWidth() : drawer.getWidth());
            drawer.animate().translationX(0);
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        // With no drawer on that side this does nothing, unlike DrawerLayout, which throws
        // IllegalArgumentException. A drawer that is found hides at once instead of sliding out.
        if (drawer != null) {
            drawer.setVisibility(INVISIBLE);
        }
    }
}
