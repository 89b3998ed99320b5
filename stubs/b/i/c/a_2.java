// Stands in for AndroidX ContextCompat's permission check.
package b.i.c;

import android.content.Context;
import android.os.Process;

public class a_2 {

    // PERMISSION_GRANTED or PERMISSION_DENIED
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
