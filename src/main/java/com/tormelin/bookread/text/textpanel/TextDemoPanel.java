/*
 * Paints a preview: the background colour, then an optional bitmap stretched over the whole view,
 * then the demo text laid out inside the horizontal padding. Setters only store state. Some redraw
 * at once, while others leave the redraw to the caller. setDrawMode must come before setDemoText,
 * because the mode is read when the text is set.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The reading settings' preview: demo paragraphs in the text colour on the background colour or
 * image.
 */
public class TextDemoPanel extends View {

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private int backgroundColor = Color.WHITE;
    private Bitmap bitmap;
    private String demoText = "";
    private int drawMode;

    public TextDemoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** The default look: black text on white, no image. */
    public void init() {
        // Leaves demoText and drawMode as they are and does not redraw; reset adds the redraw.
        paint.setColor(Color.BLACK);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        backgroundColor = Color.WHITE;
        bitmap = null;
    }

    public void reset() {
        init();
        invalidate();
    }

    /** 1: the paragraphs fill the panel; otherwise only the first one shows. */
    public void setDrawMode(int mode) {
        drawMode = mode;
    }

    public void setDemoText(String first, String second) {
        demoText = drawMode == 1 ? first + "\n\n" + second : first;
    }

    /**
     * No redraw happens here, unlike in setBackgroundColor and setBitmap.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    public int getColor() {
        return paint.getColor();
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour is kept only for onDraw; the View's own background is not set.
        backgroundColor = color;
        invalidate();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void clearBitmap() {
        bitmap = null;
    }

    public void clearBackgroundImage() {
        clearBitmap();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        // A recycled bitmap is skipped instead of drawn.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        int padding = getPaddingLeft() + getPaddingRight();
        // The layout width is the view minus left and right padding, at least 1: a width of 1080
        // with 48 + 48 padding gives 984.
        int width = Math.max(getWidth() - padding, 1);
        StaticLayout layout = StaticLayout.Builder.obtain(demoText, 0, demoText.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        layout.draw(canvas);
        canvas.restore();
    }
}
