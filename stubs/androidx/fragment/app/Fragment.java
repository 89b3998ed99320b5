// Stands in for AndroidX Fragment: the state the image loader reads to find a view's owner.
package androidx.fragment.app;

import android.content.Context;
import android.view.View;

import b.n.b.e_2;
import b.n.b.r;

public class Fragment {
    // The host activity, null when not attached
    public e_2 s_2;
    // Added, hidden, and its view
    public boolean k;
    public boolean y;
    public View E;

    public Context j() {
        return s_2;
    }

    public e_2 f() {
        return s_2;
    }

    // Its child fragment manager
    public r h() {
        return new r();
    }
}
