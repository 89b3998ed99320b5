// Stands in for the image loader's request manager retriever: finds the owner (fragment, activity or application) of a load.
package c.b.a.n;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;

import c.b.a.b_2;
import c.b.a.i;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class p {
    public final b_2 glide;
    public final Map<View, Fragment> g = new HashMap<>();
    public final Map<View, android.app.Fragment> h = new HashMap<>();
    public final FrameWaiter j_2 = new FrameWaiter();

    public p(b_2 glide) {
        this.glide = glide;
    }

    // Nothing waits for an activity's first frame here.
    public static class FrameWaiter {
        public void a(Activity activity) {
        }
    }

    // The Activity behind a context, or null.
    public static Activity a(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // Maps each fragment's view to its fragment.
    public static void c(Collection<Fragment> fragments, Map<View, Fragment> map) {
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.E != null) {
                map.put(fragment.E, fragment);
            }
        }
    }

    public void b(FragmentManager manager, Map<View, android.app.Fragment> map) {
        for (android.app.Fragment fragment : manager.getFragments()) {
            if (fragment.getView() != null) {
                map.put(fragment.getView(), fragment);
            }
        }
    }

    public i f(Context applicationContext) {
        return new i(glide, applicationContext);
    }

    public i g(b.n.b.e_2 activity) {
        return new i(glide, activity);
    }

    public i e(Activity activity) {
        return new i(glide, activity);
    }

    public i k(Context context, b.n.b.r childManager, Fragment fragment, boolean visible) {
        return new i(glide, context);
    }

    public i d(Activity activity, FragmentManager childManager, android.app.Fragment fragment, boolean visible) {
        return new i(glide, activity);
    }
}
