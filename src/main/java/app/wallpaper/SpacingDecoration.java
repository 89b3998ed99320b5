package app.wallpaper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Make top margin for RecyclerView's first item
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // Add top margin only for the first item
        RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
        int pos = holder != null ? holder.getAdapterPosition() : -1;
        int position = -1;
        // A null holder or a negative getAdapterPosition() keeps position at -1, so that item gets
        // no top spacing; only position 0 gets it.
        if (pos >= 0) {
            position = pos;
        }


        if (position == 0)
            outRect.top = spacing;
        else
            outRect.top = 0;
    }

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }
}
