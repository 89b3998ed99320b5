// Stands in for AndroidX LinearLayoutManager: items in one column, top to bottom.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    public int spanCount = 1;

    // The app lists only vertically and in order (orientation 1, not reversed)
    public LinearLayoutManager(int orientation, boolean reverseLayout) {
    }
}
