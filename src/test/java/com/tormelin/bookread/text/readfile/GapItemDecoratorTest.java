/*
 * Checks how the gap item decorators fill each item's offset rect in a RecyclerView that has
 * really been measured and laid out, so the decorators see real children and adapter positions.
 * Each test builds a list through list(), asks a decorator for one item's offsets and compares one
 * side of the rect. fitGaps is also checked for the spacing it sets and for the measured width it
 * leaves.
 */
package com.tormelin.bookread.text.readfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gap decorators' spacing over lists of 50 x 20 items. */
@RunWith(RobolectricTestRunner.class)
public class GapItemDecoratorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the list, then runs measure and layout with UNSPECIFIED specs so every item becomes a
     * laid-out child. Without that pass, findViewHolderForAdapterPosition and getChildAt would
     * return null. Items are fixed at 50 x 20 and binding does nothing.
     */
    private RecyclerView list(RecyclerView.LayoutManager layoutManager, int count) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(context);
                item.setLayoutParams(new RecyclerView.LayoutParams(50, 20));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return count;
            }
        });
        rv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv;
    }

    @Test
    public void inAHorizontalGridEachItemOfTheLastColumnGetsTheRightGap() {
        // Two rows laid out sideways: positions 0 and 1 fill the first column, and 2 and 3 fill
        // the second and last one. So only 2 and 3 expect a right gap of 7.
        RecyclerView rv = list(new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false), 4);
        SimpleHGapItemDecorator decorator = new SimpleHGapItemDecorator(5, 0, 7);
        for (int position = 0; position < 4; position++) {
            // A fresh rect each turn, so a side the decorator leaves alone reads 0 rather than the
            // previous item's value.
            Rect rect = new Rect();
            decorator.getItemOffsets(rect, rv.findViewHolderForAdapterPosition(position).itemView, rv, new RecyclerView.State());
            assertEquals("item " + position, position >= 2 ? 7 : 0, rect.right);
        }
    }

    @Test
    public void fitGapsSpreadsTheSpareWidthAndMeasuresWithinTheWidthGiven() {
        RecyclerView rv = list(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false), 3);
        HGapItemDecorator decorator = new HGapItemDecorator(10, 100);
        // Three 50-wide items take 150 of the 300 given. The asserted 75 on the middle item's left
        // equals (300 - 3 × 50) / 2, the spare width split over the two spaces between three
        // items.
        assertTrue(HGapItemDecorator.fitGaps(rv, decorator, 300));
        Rect rect = new Rect();
        decorator.getItemOffsets(rect, rv.getChildAt(1), rv, new RecyclerView.State());
        assertEquals(75, rect.left);

        // A second fit with only 100 must leave the list measured no wider than that.
        assertTrue(HGapItemDecorator.fitGaps(rv, decorator, 100));
        assertTrue(rv.getMeasuredWidth() <= 100);
    }

    @Test
    public void aFirstGapGoesToTheFirstItemAlone() {
        RecyclerView rv = list(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false), 3);
        HGapItemDecorator decorator = new HGapItemDecorator(10);
        decorator.setFirstGapEnabled(true);
        decorator.setFirstGap(4);
        Rect rect = new Rect();
        decorator.getItemOffsets(rect, rv.getChildAt(0), rv, new RecyclerView.State());
        assertEquals(4, rect.left);
        // The same rect is reused for the second item, so the 10 holds only if the decorator sets
        // left again, replacing the first item's 4.
        decorator.getItemOffsets(rect, rv.getChildAt(1), rv, new RecyclerView.State());
        assertEquals(10, rect.left);
    }
}
