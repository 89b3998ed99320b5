// Stands in for AndroidX FragmentManager.
package androidx.fragment.app;

import java.util.Collections;
import java.util.List;

public class FragmentManager {

    // The fragments it holds: no screen of the app adds any
    public List<Fragment> getFragments() {
        return Collections.emptyList();
    }
}
