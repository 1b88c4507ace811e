/*
 * Adds up the measured widths of a group's direct children, leaving out their margins.
 */
package com.tormelin.common.view;

import android.view.ViewGroup;

public class ViewUtils {

    /** The measured widths of the group's children, added up. */
    public static int getChildrenWidth(ViewGroup group) {
        int width = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Measured widths stay 0 until a measure pass has run.
            width += group.getChildAt(i).getMeasuredWidth();
        }
        return width;
    }
}
