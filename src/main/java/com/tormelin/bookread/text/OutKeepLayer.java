/*
 * A full-size view that paints its whole canvas in one ARGB colour; every channel starts at zero,
 * so it draws fully transparent until setArgb is called.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class OutKeepLayer extends View {

    private int alpha=0;
    private int red=0;
    private int green=0;
    private int blue=0;

    public void setArgb(int alpha, int red, int green, int blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
        // Schedules onDraw so the new colour shows.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawARGB(alpha, red, green, blue);
    }

    public OutKeepLayer(Context context) {
        super(context);
    }



}
