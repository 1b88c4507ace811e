/*
 * Reads all four padding values before setBackground and writes them back afterwards, because a
 * drawable's own padding would otherwise replace them.
 */
package ui;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets a background and keeps the view's padding, which a drawable with padding would replace.
 */
public class BackgroundApplier {

    public static void setBackground(View view, Drawable drawable) {
        int left = view.getPaddingLeft(), top = view.getPaddingTop(), right = view.getPaddingRight(), bottom = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(left, top, right, bottom);
    }
}
