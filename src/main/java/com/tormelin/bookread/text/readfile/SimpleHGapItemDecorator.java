/*
 * Adds edge gaps and a middle gap around RecyclerView items, choosing the rule by layout manager.
 * Grids split midGap between neighbouring spans. Linear lists put leftGap before the first item,
 * rightGap after the last and midGap between items, following orientation and reverse layout. Flow
 * layouts use the same start and end rule, plus gridGap on top of every item. Vertical grids add
 * gridGap above every row after the first.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

public class SimpleHGapItemDecorator extends RecyclerView.ItemDecoration {

    private final int leftGap;
    private final int rightGap;
    private int midGap;
    private int gridGap;

    public SimpleHGapItemDecorator(int left, int mid, int right) {
        this.leftGap = left;
        this.midGap = mid;
        this.rightGap = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view); // item position
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        int count = parent.getAdapter().getItemCount();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) layoutManager;
            int spanCount = glm.getSpanCount();
            int lineIndex = pos % spanCount;

            if (glm.getOrientation() == RecyclerView.HORIZONTAL) {
                // Lines here are columns: e.g. 7 items in 3 spans give (6 / 3) + 1 = 3 columns,
                // and pos / spanCount picks the column.
                int totalLineNum = ((count - 1) / spanCount) + 1;
                boolean isFirstLine = (pos / spanCount) == 0;
                boolean isLastLine = (pos / spanCount) + 1 == totalLineNum;

                outRect.left = (isFirstLine ? leftGap : 0)
                        + lineIndex * midGap / spanCount;

                outRect.right = (isLastLine ? rightGap : 0)
                        + midGap - (lineIndex + 1) * midGap / spanCount;
            } else {
                boolean isFirstLine = lineIndex == 0;
                boolean isLastLine = lineIndex == (spanCount - 1);
                // The split makes the right offset of one span plus the left offset of the next
                // add up to midGap. E.g. 3 spans, midGap 30: span 0 gets 0/20, span 1 gets 10/10
                // and span 2 gets 20/0.
                outRect.left = (isFirstLine ? leftGap : 0)
                        + lineIndex * midGap / spanCount;

                outRect.right = (isLastLine ? rightGap : 0)
                        + midGap - (lineIndex + 1) * midGap / spanCount;
                outRect.top = ((pos / spanCount) > 0 && gridGap > 0) ? gridGap : 0;
            }

            // The early return matters because GridLayoutManager is also a LinearLayoutManager and
            // would otherwise match the linear branch too.
            return;
        }


        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            boolean orientationHorizontal = llm.getOrientation() == RecyclerView.HORIZONTAL;
            boolean firstItem = pos == 0;
            boolean lastItem = pos == count - 1;

            // In reverse layout the first item sits at the far end, so the edge gaps swap sides to
            // stay on the item they belong to.
            int reverse = llm.getReverseLayout() ? -1 : 1;

            if (orientationHorizontal) {
                if (reverse < 0) {
                    outRect.right = firstItem ? leftGap : 0;
                    outRect.left = lastItem ? rightGap : midGap;
                } else {
                    outRect.left = firstItem ? leftGap : 0;
                    outRect.right = lastItem ? rightGap : midGap;
                }
            } else {
                // In vertical lists leftGap and rightGap serve as the top and bottom edge gaps.
                if (reverse < 0) {
                    outRect.bottom = firstItem ? leftGap : 0;
                    outRect.top = lastItem ? rightGap : midGap;
                } else {
                    outRect.top = firstItem ? leftGap : 0;
                    outRect.bottom = lastItem ? rightGap : midGap;
                }
            }
        }

        if (layoutManager instanceof FlowLayoutManager) {
            boolean lastItem = pos == count - 1;

            outRect.left = pos == 0 ? leftGap : 0;
            outRect.right = lastItem ? rightGap : midGap;
            // Unlike the grid rule, every flow item gets gridGap on top, including those in the
            // first row.
            outRect.top = gridGap;
        }
    }

    public void setGridGap(int gridGap) {
        this.gridGap = gridGap;
    }

    public void setMidGap(int mid) {
        this.midGap = mid;
    }
}
