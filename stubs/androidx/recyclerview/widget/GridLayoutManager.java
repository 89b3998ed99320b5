// Stands in for AndroidX GridLayoutManager: items in rows of spanCount columns.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(1, false);
        this.spanCount = spanCount;
    }
}
