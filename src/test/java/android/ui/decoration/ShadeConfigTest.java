/*
 * Checks how ShadeConfig, installed as a RecyclerView item decoration, chooses a decoration for
 * each row. list() builds a measured and laid-out RecyclerView whose adapter gives each row the
 * view type from its varargs. offsetOf asks the config for one row's offsets and returns only the
 * bottom edge. Each fake decoration from bottom() sets a different bottom size, so the returned
 * number shows which rule won. The second test uses a DividerItemDecoration with a 5 px line to
 * check the last-row rule.
 */
package android.ui.decoration;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pridano.edu.admin.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Per-position dividers of the app's lists: pair, view type, inner and default, and the last row. */
@RunWith(AppTestRunner.class)
public class ShadeConfigTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachRowGetsTheDecorationItsTypeAndNeighbourChoose() {
        // The sizes tag the rules: 1 is the default, 2 the inner divider, 3 view type 7, and 4 the
        // pair of type 1 followed by type 7.
        ShadeConfig config = new ShadeConfig.ShadeConfigBuilder(context)
                .setDivider(bottom(1))
                .setInnerDivider(bottom(2))
                .setDivider(7, bottom(3))
                .setDivider(1, 7, bottom(4))
                .build();
        // Traced: row 0 (type 1 before type 1) gets the inner divider, 2. Row 1 (1 before 7) gets
        // the pair, 4. Row 2 (type 7 before 1, a pair with no rule) gets the type-7 divider, 3.
        // Row 3, the last row, falls back to the default, 1.
        RecyclerView list = list(config, 1, 1, 7, 1);

        assertEquals("inner: followed by a row", 2, offsetOf(list, config, 0));
        assertEquals("pair: type 1 before type 7", 4, offsetOf(list, config, 1));
        assertEquals("view type 7", 3, offsetOf(list, config, 2));
        assertEquals("default: the last row", 1, offsetOf(list, config, 3));
    }

    @Test
    public void aDividerSkipsTheLastRowUnlessAskedFor() {
        ShapeDrawable line = new ShapeDrawable();
        line.setIntrinsicHeight(5);
        ShadeConfig plain = new ShadeConfig.ShadeConfigBuilder(context)
                .setDivider(new DividerItemDecoration.DividerBuilder(context).setDivider(line).build()).build();
        ShadeConfig withLast = new ShadeConfig.ShadeConfigBuilder(context)
                .setDivider(new DividerItemDecoration.DividerBuilder(context).setDivider(line)
                        .setIncludeLastDivider(true).build()).build();

        // With two rows of type 0, row 0 gets the line's intrinsic height of 5 and the last row
        // gets 0; only setIncludeLastDivider(true) gives the last row its 5 as well.
        assertEquals(5, offsetOf(list(plain, 0, 0), plain, 0));
        assertEquals(0, offsetOf(list(plain, 0, 0), plain, 1));
        assertEquals(5, offsetOf(list(withLast, 0, 0), withLast, 1));
    }

    private RecyclerView list(ShadeConfig config, final int... viewTypes) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(config);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 20));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                return viewTypes[position];
            }

            @Override
            public int getItemCount() {
                return viewTypes.length;
            }
        });
        // At 100 by 1000 px every 20 px row is laid out, so findViewHolderForAdapterPosition
        // returns a holder for each position; for a row that is not laid out it would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 1000);
        return list;
    }

    private static int offsetOf(RecyclerView list, ShadeConfig config, int position) {
        Rect outRect = new Rect();
        config.getItemOffsets(outRect, list.findViewHolderForAdapterPosition(position).itemView, list, null);
        return outRect.bottom;
    }

    /**
     * The draw methods are empty, so these decorations affect only the bottom offset, and that
     * offset is what identifies them in the assertions.
     */
    private static ItemDecoration bottom(final int size) {
        return new ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, View view, ItemEdges edges, int position) {
            }

            @Override
            public void getItemOffsets(Rect outRect, RecyclerView parent, View view, ItemEdges edges, int position) {
                outRect.bottom = size;
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, View view, ItemEdges edges, int position) {
            }
        };
    }
}
