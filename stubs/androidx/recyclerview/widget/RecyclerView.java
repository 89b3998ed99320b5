// Stands in for AndroidX RecyclerView: binds every item of its adapter, lays them out as a list or a grid with the decorations' offsets, and scrolls them vertically.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {

    public abstract static class Adapter<VH extends ViewHolder> {
        // Its list binds the items again on notifyChanged()
        public final DataSetObservable updater = new DataSetObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            // Rebinds every item at once, removing and re-adding all views, unlike RecyclerView,
            // which only marks them invalid and rebinds on its next layout pass.
            updater.notifyChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        public int position = -1;
        public int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        // Its item's position
        public int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class ItemDecoration {
        public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state);
    }

    public static class State {
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public ViewHolder holder;
        // The space the decorations keep around the item
        public final Rect offsets = new Rect();

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        // Its item's position
        public int getViewLayoutPosition() {
            return holder.position;
        }
    }

    public Adapter adapter;
    public LinearLayoutManager layoutManager;
    public final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    public final ArrayList<ViewHolder> holders = new ArrayList<>();
    public final State state = new State();
    public int contentHeight;
    public float lastY;
    public final int touchSlop;
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindItems();
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.updater.unregisterObserver(observer);
        }
        this.adapter = adapter;
        // A null adapter throws NullPointerException here, unlike RecyclerView, which accepts null
        // to empty the list.
        adapter.updater.registerObserver(observer);
        bindItems();
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    // Every change measures all items again here, so a fixed size saves nothing
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    // The holder of a child item view
    public static ViewHolder getChildViewHolderInt(View child) {
        return ((LayoutParams) child.getLayoutParams()).holder;
    }

    // Binds each item to a holder of its view type, reusing the holders bound before
    public void bindItems() {
        ArrayList<ViewHolder> spare = new ArrayList<>(holders);
        holders.clear();
        removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int viewType = adapter.getItemViewType(position);
            ViewHolder holder = null;
            for (ViewHolder old : spare) {
                if (old.viewType == viewType) {
                    holder = old;
                    break;
                }
            }
            if (holder != null) {
                spare.remove(holder);
            } else {
                holder = adapter.onCreateViewHolder(this, viewType);
                holder.viewType = viewType;
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
            ((LayoutParams) holder.itemView.getLayoutParams()).holder = holder;
            holders.add(holder);
        }
    }

    public int spanCount() {
        return layoutManager == null ? 1 : layoutManager.spanCount;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int cell = (width - getPaddingLeft() - getPaddingRight()) / spanCount();
        Rect offset = new Rect();
        contentHeight = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.offsets.setEmpty();
            for (ItemDecoration decoration : decorations) {
                offset.setEmpty();
                decoration.getItemOffsets(offset, child, this, state);
                params.offsets.left += offset.left;
                params.offsets.top += offset.top;
                params.offsets.right += offset.right;
                params.offsets.bottom += offset.bottom;
            }
            // Each item gets exactly its cell width less its offsets, whatever its own layout
            // width, unlike LinearLayoutManager, which honors a wrap_content width in a vertical
            // list.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, cell - params.offsets.left - params.offsets.right), MeasureSpec.EXACTLY),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.height));
            rowHeight = Math.max(rowHeight, params.offsets.top + child.getMeasuredHeight() + params.offsets.bottom);
            if (index % spanCount() == spanCount() - 1 || index == getChildCount() - 1) {
                contentHeight += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(contentHeight, heightSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / spanCount();
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            Rect offsets = ((LayoutParams) child.getLayoutParams()).offsets;
            int column = index % spanCount();
            if (column == 0 && index > 0) {
                top += rowHeight;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + column * cell + offsets.left;
            child.layout(left, top + offsets.top, left + child.getMeasuredWidth(), top + offsets.top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, offsets.top + child.getMeasuredHeight() + offsets.bottom);
        }
        scrollTo(0, Math.max(0, Math.min(getScrollY(), contentHeight - getHeight())));
    }

    // A vertical drag past the touch slop scrolls the items instead of reaching them
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - lastY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A drag scrolls by exactly its distance and stops on release, with no fling, unlike
            // RecyclerView.
            scrollTo(0, Math.max(0, Math.min(getScrollY() + (int) (lastY - event.getY()), contentHeight - getHeight())));
        }
        lastY = event.getY();
        return true;
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
