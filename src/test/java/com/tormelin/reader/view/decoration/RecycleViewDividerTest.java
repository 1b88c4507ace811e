/*
 * Checks RecycleViewDivider's item offsets and the strips it draws. list builds a RecyclerView
 * with three 100 x 50 items, lays it out at 400 x 400 and attaches the divider. offsets asks the
 * divider for one laid-out child's offsets. The drawing test passes a Canvas subclass to onDraw
 * and collects the red rectangles drawn.
 */
package com.tormelin.reader.view.decoration;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.commonlib.adapter.BaseHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The divider's space and strips in vertical and horizontal lists of 100 x 50 items. */
@RunWith(RobolectricTestRunner.class)
public class RecycleViewDividerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Item 1 says it wants no divider. */
    private RecyclerView list(int orientation, RecycleViewDivider divider) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        rv.addItemDecoration(divider);
        rv.setAdapter(new RecyclerView.Adapter<BaseHolder>() {
            @NonNull
            public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(context);
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new BaseHolder(item) {
                    public boolean hasDivider() {
                        // Positions 0 and 2 keep their divider; only position 1 declines it.
                        return getAdapterPosition() != 1;
                    }
                };
            }

            public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
            }

            public int getItemCount() {
                return 3;
            }
        });
        // An exact 400 x 400 measure and layout gives the children fixed bounds: in the vertical
        // list item 0 spans 0 to 50 and, after its 4-pixel offset, item 1 starts at 54.
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 400);
        return rv;
    }

    private Rect offsets(RecyclerView rv, int position, RecycleViewDivider divider) {
        Rect rect = new Rect();
        // The child index stands in for the adapter position, which holds because all three items
        // fit on screen.
        divider.getItemOffsets(rect, rv.getChildAt(position), rv, new RecyclerView.State());
        return rect;
    }

    @Test
    public void eachItemReservesTheDividerWhereItsStripGoesUnlessItsHolderDeclines() {
        RecycleViewDivider down = new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 4, Color.RED);
        RecyclerView vertical = list(LinearLayoutManager.VERTICAL, down);
        // A vertical divider reserves its 4 pixels at the bottom and a horizontal one at the
        // right; item 1, whose holder declines, reserves nothing.
        assertEquals(new Rect(0, 0, 0, 4), offsets(vertical, 0, down));
        assertEquals(new Rect(), offsets(vertical, 1, down));
        RecycleViewDivider across = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 4, Color.RED);
        assertEquals(new Rect(0, 0, 4, 0), offsets(list(LinearLayoutManager.HORIZONTAL, across), 0, across));
    }

    @Test
    public void aVerticalListDrawsItsStripsInTheSpaceBelowEachItem() {
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 4, Color.RED);
        RecyclerView rv = list(LinearLayoutManager.VERTICAL, divider);
        List<RectF> strips = new ArrayList<>();
        divider.onDraw(new Canvas() {
            public void drawRect(float left, float top, float right, float bottom, @NonNull Paint paint) {
                // Only rectangles drawn in the divider's red are kept, so any other drawing is
                // ignored.
                if (paint.getColor() == Color.RED) {
                    strips.add(new RectF(left, top, right, bottom));
                }
            }
        }, rv, new RecyclerView.State());
        // The first strip lies under item 0, from its bottom at 50 down to 54, across the full 400
        // width.
        assertEquals(new RectF(0, 50, 400, 54), strips.get(0));
    }
}
