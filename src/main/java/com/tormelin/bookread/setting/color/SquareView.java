package com.tormelin.bookread.setting.color;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that is always square. */
public class SquareView extends TextView {

    public SquareView(Context context) {
        this(context, null);
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the width spec is used. For example, a 120 px wide slot measures as 120 x 120 whatever
     * height is offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Get the measure spec sizes
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Use the width for both dimensions
        setMeasuredDimension(widthSize, widthSize);

    }
}
