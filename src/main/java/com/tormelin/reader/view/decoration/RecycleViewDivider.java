/*
 * Draws a divider strip after each visible RecyclerView item and reserves matching space in
 * getItemOffsets. The strip comes from the theme's list divider, a given drawable or a solid color
 * paint, depending on the constructor. The strip's thickness is dividerHeight. Orientation must be
 * a LinearLayoutManager constant, and it picks the axis for both drawing and offsets.
 */
package com.tormelin.reader.view.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.commonlib.adapter.BaseHolder;

/**
 * 描述：自定义分割线
 * 方向性：分为横向和纵向2种
 * 属性： 分割线 ，分割线高度（通过修改该值，可以控制分割线的宽度或者高度）
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private Drawable divider;
    /**
     * The 2 px default applies only to the two-argument constructor; the other constructors
     * overwrite it.
     */
    private int dividerHeight = 2;//分割线高度，默认为2px

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private int orientation;//列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
    private Paint dividerPaint;

    public RecycleViewDivider(Context context, int orientation) {
        // Any value other than the two LinearLayoutManager constants throws, so the later if/else
        // branches only ever see those two.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // Reads the theme's android listDivider drawable. It may be null, which the draw methods
        // check before use.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // The thickness follows the drawable's own intrinsic height rather than the 2 px default.
        dividerHeight = divider.getIntrinsicHeight();
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // The theme drawable set by this(...) stays in place, so each strip draws that drawable
        // first and then fills the same rectangle with the color.
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // A VERTICAL list draws a strip below each child, and a HORIZONTAL one a strip to the right
        // of each child.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // The strip spans the parent's width inside its padding. Its top is the child's bottom
        // plus bottomMargin: a bottom of 200 with margin 8 and height 2 gives 208 to 210.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The strip spans the parent's height inside its padding and starts at the child's right
        // edge plus rightMargin, so it is dividerHeight wide.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        // A BaseHolder whose hasDivider is false reserves no space. Every other item reserves
        // dividerHeight where its strip is drawn: below it in a VERTICAL list, right of it in a
        // HORIZONTAL one.
        if(viewHolder instanceof BaseHolder && !((BaseHolder) viewHolder).hasDivider()){
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }
}
