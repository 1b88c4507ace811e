/*
 * Spaces the items of a horizontal RecyclerView row by giving each item a left offset equal to the
 * gap, with no offset on the first item unless first-gap mode is on. fitGaps recomputes that gap
 * so the current children spread across the width they have, clamped between minGap and maxGap. It
 * then re-adds the decoration and remeasures the list. Optional first and last gaps add a leading
 * offset on item 0 and a trailing offset on the last adapter item.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.commonlib.utils.DisplayUtil;
import com.tormelin.common.view.ViewUtils;

/**
 * 水平均分间距的{@link RecyclerView.ItemDecoration}。适合一行中宽度不定，可能很少，但是需要平分的
 */
public class HGapItemDecorator extends RecyclerView.ItemDecoration {
    private int gap;
    private int firstGap;
    private int minGap;
    private int maxGap;
    private boolean firstGapEnabled = false;
    private boolean lastGapEnabled = false;

    public HGapItemDecorator() {
        this(DisplayUtil.dpToPx(16.0F));
    }

    public HGapItemDecorator(int gap) {
        // With one value the gap may grow to three times it, e.g. 16 px allows gaps from 16 to 48
        // px.
        this(gap, gap * 3);
    }

    public HGapItemDecorator(int min, int max) {
        this.gap = min;
        this.minGap = min;
        this.maxGap = max;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (firstGapEnabled) {
            // If firstGap is still 0, the first item falls back to the ordinary gap.
            outRect.left = pos == 0 && firstGap > 0 ? firstGap : gap;
        } else {
            outRect.left = pos == 0 ? 0 : gap;
        }

        if (lastGapEnabled) {
            // The position is compared with the adapter count, so only the last adapter item gets
            // the trailing gap.
            if (pos == parent.getAdapter().getItemCount() - 1) {
                outRect.right = gap;
            }
        }
    }

    /**
     * 计算是否满铺
     *
     * @param rv        {@link RecyclerView}
     * @param itemWidth 可用的宽度
     * @return 间距是否改变；如果宽度足够并且子View的数量大于1，间距将会调整为敷满的。
     */
    public static boolean fitGaps(RecyclerView rv, HGapItemDecorator gapItemDecorator, int itemWidth) {
        int oldGap = gapItemDecorator.gap;
        rv.removeItemDecoration(gapItemDecorator);

        ViewGroup.LayoutParams lp = rv.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams laydetor = (ViewGroup.MarginLayoutParams) lp;
            // The RecyclerView's own margins are taken off the width it may fill.
            itemWidth = itemWidth - laydetor.leftMargin - laydetor.rightMargin;
        }
        int width = 0;
        width = ViewUtils.getChildrenWidth(rv);
        int count = rv.getChildCount();

        int gap = gapItemDecorator.minGap;
        if (itemWidth > width && count > 1) {
            // E.g. itemWidth 300, children 200 wide in total, 3 children: (300 - 200) / 2 = 50,
            // clamped to 48 when built with gap 16.
            int avg = (itemWidth - width) / (count - 1);
            gap = MathUtils.clamp(avg, gapItemDecorator.minGap, gapItemDecorator.maxGap);
        }
        gapItemDecorator.setGap(gap);
        rv.addItemDecoration(gapItemDecorator);
        // The list is remeasured only when the gap changed, and true tells the caller a new layout
        // is due.
        if (oldGap != gap) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return true;
        }
        return false;
    }

    public void setFirstGapEnabled(boolean gapFirst) {
        this.firstGapEnabled = gapFirst;
    }

    public void setFirstGap(int gapFirstInt) {
        this.firstGap = gapFirstInt;
    }

    public void setLastGapEnabled(boolean gapLast) {
        this.lastGapEnabled = gapLast;
    }
}
