// Stands in for AndroidX FragmentActivity.
package b.n.b;

import android.app.Activity;

public class e_2 extends Activity {

    // Its fragment manager
    public r m() {
        return new r();
    }
}
