// Stands in for AndroidX FragmentManager.
package b.n.b;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.List;

public class r {

    // The fragments it holds: no screen of the app adds any
    public List<Fragment> L() {
        return Collections.emptyList();
    }
}
