package com.tormelin.bookread;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks the text colour (index 0) and the background colour (index 1): under a title, a strip for
 * each (mode 0: text only, 1: background only, else both); the place touched along a strip gives
 * the hue, left red to right red again. Each strip shows its picker drawable, the selected
 * drawable where it was touched and the rector drawable as a swatch of its colour.
 */
public class ColorPickerView extends View {

    public interface ColorChangedListener {
        void onColorChanged(int index, int color, float percent, PointF point);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Per index, [0] is the picker, [1] the selected marker and [2] the rector; a row stays null
     * until its setter runs, and onDraw skips that strip.
     */
    private final Drawable[][] drawables = new Drawable[2][];
    private int mode;
    private String title = "";
    private int[] colors = {Color.BLACK, Color.WHITE};
    private float[] percents = {0, 0};
    /**
     * A negative x means nothing has been touched yet, so no marker is drawn.
     */
    private PointF[] points = {new PointF(-1, -1), new PointF(-1, -1)};
    private ColorChangedListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text is 18 sp, and the title and the strips both size from it: the title band and
        // each strip are twice the text size high.
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * No redraw is requested here; the next draw or touch uses the new mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setTextPickerDrawables(int picker, int selected, int rector) {
        drawables[0] = new Drawable[]{getContext().getDrawable(picker), getContext().getDrawable(selected), getContext().getDrawable(rector)};
    }

    public void setBackgroundPickerDrawables(int picker, int selected, int rector) {
        drawables[1] = new Drawable[]{getContext().getDrawable(picker), getContext().getDrawable(selected), getContext().getDrawable(rector)};
    }

    /**
     * The arrays are cloned so later edits to the caller's arrays don't reach the view, but the
     * PointF elements are shared; each array needs two entries, one per index.
     */
    public void setColors(int[] colors, float[] percents, PointF[] points) {
        this.colors = colors.clone();
        this.percents = percents.clone();
        this.points = points.clone();
        invalidate();
    }

    public void setOnColorChangedListener(ColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Mode 0 shows only index 0 and mode 1 only index 1; any other mode shows both, e.g. mode 2
     * passes both 2 != 1 and 2 != 0.
     */
    private boolean shows(int index) {
        return mode != 1 - index;
    }

    /** The strip's top: the strips share the space under the title. */
    private float stripTop(int index) {
        float titleHeight = paint.getTextSize() * 2;
        // With both strips shown, index 1 starts halfway down the space below the title: a text
        // size of 36 px and a height of 472 give a title of 72 and strip 1 at 72 + 400 / 2 = 272.
        return titleHeight + (mode == 0 || mode == 1 ? 0 : index) * (getHeight() - titleHeight) / 2;
    }

    private float stripHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.DKGRAY);
        canvas.drawText(title, getPaddingLeft(), paint.getTextSize() * 1.4f, paint);
        for (int index = 0; index < 2; index++) {
            if (!shows(index) || drawables[index] == null) {
                continue;
            }
            // The swatch is square, as wide as the strip is high, at the strip's right end; the
            // picker fills the rest of the width.
            int top = (int) stripTop(index), bottom = (int) (top + stripHeight());
            int swatch = bottom - top;
            drawables[index][0].setBounds(0, top, getWidth() - swatch, bottom);
            drawables[index][0].draw(canvas);
            drawables[index][2].setBounds(getWidth() - swatch, top, getWidth(), bottom);
            drawables[index][2].draw(canvas);
            paint.setColor(colors[index]);
            // An inner square, inset by a fifth of the swatch on each side, is filled with the
            // strip's current colour.
            canvas.drawRect(getWidth() - swatch * 0.8f, top + swatch * 0.2f, getWidth() - swatch * 0.2f, bottom - swatch * 0.2f, paint);
            if (points[index].x >= 0) {
                int x = (int) points[index].x;
                // The marker is half a swatch wide and centred on the touched x.
                drawables[index][1].setBounds(x - swatch / 4, top, x + swatch / 4, bottom);
                drawables[index][1].draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int index = 0; index < 2; index++) {
            float top = stripTop(index);
            // Only the picker part counts, because x must be below this width; touches on the
            // swatch fall through.
            float width = getWidth() - stripHeight();
            if (shows(index) && event.getY() >= top && event.getY() <= top + stripHeight() && event.getX() < width) {
                // A negative x clamps to 0, so percent runs from 0 to just under 1: a width of
                // 1000 and x = 250 give 0.25, which is hue 90 at full saturation and value.
                float percent = Math.max(0, event.getX()) / width;
                colors[index] = Color.HSVToColor(new float[]{percent * 360, 1, 1});
                percents[index] = percent;
                // The stored point is in view coordinates, and onDraw uses its x for the marker.
                points[index] = new PointF(event.getX(), event.getY());
                if (listener != null) {
                    listener.onColorChanged(index, colors[index], percent, points[index]);
                }
                invalidate();
                return true;
            }
        }
        // Touches outside every shown strip go to the default View handling.
        return super.onTouchEvent(event);
    }
}
