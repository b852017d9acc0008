/*
 * Lets a RecyclerView use different decorations per item. ShadeConfigBuilder collects a default,
 * an inner, per-view-type and per-pair decorations, and build copies them into a ShadeConfig. On
 * every offset and draw pass, findDecoration picks the decoration for an adapter position and
 * getEdges works out which sides of that item are outer. The call is then passed on together with
 * the orientation.
 */
package android.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A RecyclerView decoration that picks one {@link ItemDecoration} per item: the one set for the
 * pair (item's view type, next item's view type), else the one set for the item's view type, else
 * the inner one for an item that is followed by another, else the default one. The chosen decoration gets the item's {@link ItemEdges} and the list's
 * orientation ({@link LinearLayoutManager#HORIZONTAL} or {@link LinearLayoutManager#VERTICAL}).
 */
public class ShadeConfig extends RecyclerView.ItemDecoration {

    private final ItemDecoration defaultDecoration;
    private final ItemDecoration innerDecoration;
    private final SparseArray<ItemDecoration> typeDecorations;
    private final Map<Long, ItemDecoration> pairDecorations;

    private ShadeConfig(ShadeConfigBuilder builder) {
        this.defaultDecoration = builder.defaultDecoration;
        this.innerDecoration = builder.innerDecoration;
        // Copies are taken, so calls on the builder after build do not change this decoration.
        this.typeDecorations = builder.typeDecorations.clone();
        this.pairDecorations = new HashMap<>(builder.pairDecorations);
    }

    private static long pairKey(int viewType, int nextViewType) {
        // Packs both types into one long: viewType in the high 32 bits and nextViewType in the low
        // 32. The mask stops a negative nextViewType from sign-extending over the high half. For
        // example, (101, 103) gives 101 × 2^32 + 103 = 433791696999.
        return ((long) viewType << 32) | (nextViewType & 0xffffffffL);
    }

    /**
     * @return the decoration for the item at the adapter position, or null for none
     */
    ItemDecoration findDecoration(RecyclerView.Adapter adapter, int position) {
        // getChildAdapterPosition yields -1 for a view with no adapter position; that, or a
        // missing adapter, means no decoration.
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return null;
        }
        int viewType = adapter.getItemViewType(position);
        // The pair lookup is skipped when no pairs are set, or when the item is last and there is
        // no next view type to read.
        if (!pairDecorations.isEmpty() && position + 1 < adapter.getItemCount()) {
            ItemDecoration pair = pairDecorations.get(pairKey(viewType, adapter.getItemViewType(position + 1)));
            if (pair != null) {
                return pair;
            }
        }
        ItemDecoration typed = typeDecorations.get(viewType);
        if (typed != null) {
            return typed;
        }
        // With three items and only an inner decoration set, positions 0 and 1 get it and position
        // 2 gets the default, which may be null.
        if (innerDecoration != null && position + 1 < adapter.getItemCount()) {
            return innerDecoration;
        }
        return defaultDecoration;
    }

    private static int getOrientation(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).getOrientation();
        }
        // Layout managers that are not linear are treated as vertical; GridLayoutManager is a
        // LinearLayoutManager and reports its own orientation.
        return LinearLayoutManager.VERTICAL;
    }

    /**
     * Works out which sides of the item lie on the outer edge of the list.
     */
    static ItemEdges getEdges(RecyclerView parent, int position, int count) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        boolean vertical = getOrientation(parent) == LinearLayoutManager.VERTICAL;
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            int spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            // In a grid, an item's column comes from its span index and its row from its span
            // group. Take a vertical grid with span count 3 and seven items of span 1. Position 6
            // has span index 0 and group 2, the same group as the last item, so the flags are
            // (false, true, true, false).
            int spanIndex = lookup.getSpanIndex(position, spanCount);
            int spanSize = lookup.getSpanSize(position);
            int group = lookup.getSpanGroupIndex(position, spanCount);
            int lastGroup = lookup.getSpanGroupIndex(count - 1, spanCount);
            boolean first = spanIndex == 0;
            // An item that reaches the final column, such as span index 1 with size 2 in a 3-span
            // grid, counts as last.
            boolean last = spanIndex + spanSize >= spanCount;
            // In a vertical grid, the first and third flags come from rows and the second and
            // fourth from columns; a horizontal grid swaps these roles.
            if (vertical) {
                return new ItemEdges(group == 0, first, group == lastGroup, last);
            }
            return new ItemEdges(first, group == 0, last, group == lastGroup);
        }
        // A plain list has one row or column, so the two cross-axis flags are always true and only
        // the first and last positions get main-axis edges.
        boolean isFirst = position == 0;
        boolean isLast = position == count - 1;
        if (vertical) {
            return new ItemEdges(isFirst, true, isLast, true);
        }
        return new ItemEdges(true, isFirst, true, isLast);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Cleared first so an item without a decoration gets no offset. A null adapter makes
        // findDecoration return null before getItemCount is reached.
        outRect.set(0, 0, 0, 0);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        ItemDecoration decoration = findDecoration(adapter, position);
        if (decoration != null) {
            decoration.getItemOffsets(outRect, parent, view, getEdges(parent, position, adapter.getItemCount()), getOrientation(parent));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints beneath the item views and onDrawOver above them; both go through the same
        // loop.
        draw(c, parent, false);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        draw(c, parent, true);
    }

    private void draw(Canvas c, RecyclerView parent, boolean over) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int orientation = getOrientation(parent);
        int count = adapter.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            ItemDecoration decoration = findDecoration(adapter, position);
            // Children with no decoration, including views at position -1, are skipped.
            if (decoration == null) {
                continue;
            }
            ItemEdges edges = getEdges(parent, position, count);
            if (over) {
                decoration.onDrawOver(c, parent, child, edges, orientation);
            } else {
                decoration.onDraw(c, parent, child, edges, orientation);
            }
        }
    }

    public static class ShadeConfigBuilder {

        private final Context context;

        private ItemDecoration defaultDecoration;
        private ItemDecoration innerDecoration;
        private final SparseArray<ItemDecoration> typeDecorations = new SparseArray<>();
        private final Map<Long, ItemDecoration> pairDecorations = new HashMap<>();

        public ShadeConfigBuilder(Context context) {
            this.context = context;
        }

        /**
         * Sets the decoration of every item that no view-type or pair decoration covers.
         */
        public ShadeConfigBuilder setDivider(ItemDecoration decoration) {
            this.defaultDecoration = decoration;
            return this;
        }

        /**
         * Sets the decoration of every item that is followed by another item and that no view-type
         * or pair decoration covers; the last item keeps the default decoration.
         */
        public ShadeConfigBuilder setInnerDivider(ItemDecoration decoration) {
            this.innerDecoration = decoration;
            return this;
        }

        /**
         * Sets the decoration of the items of one view type.
         */
        public ShadeConfigBuilder setDivider(int viewType, ItemDecoration decoration) {
            // A second call for the same view type replaces the earlier decoration.
            typeDecorations.put(viewType, decoration);
            return this;
        }

        /**
         * Sets the decoration of an item of viewType that is followed by an item of nextViewType.
         * Pairs are ordered: (101, 103) does not cover 103 followed by 101.
         */
        public ShadeConfigBuilder setDivider(int viewType, int nextViewType, ItemDecoration decoration) {
            // Uses the same key packing as the lookup; a repeated pair replaces the earlier entry.
            pairDecorations.put(pairKey(viewType, nextViewType), decoration);
            return this;
        }

        public ShadeConfig build() {
            return new ShadeConfig(this);
        }
    }
}
