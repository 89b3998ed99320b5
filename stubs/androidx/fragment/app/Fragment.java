// Stands in for AndroidX Fragment: the state the image loader reads to find a view's owner.
package androidx.fragment.app;

import android.content.Context;
import android.view.View;

public class Fragment {
    // The host activity, null when not attached
    public FragmentActivity mHost;
    public boolean mAdded;
    public boolean mHidden;
    public View mView;

    public Context getContext() {
        return mHost;
    }

    public FragmentActivity getActivity() {
        return mHost;
    }

    public FragmentManager getChildFragmentManager() {
        return new FragmentManager();
    }
}
