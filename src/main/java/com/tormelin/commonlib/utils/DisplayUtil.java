/*
 * Converts dp to rounded pixels: 1.5 dp at density 2 gives 3.
 */
package com.tormelin.commonlib.utils;

import android.content.res.Resources;

public class DisplayUtil {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
