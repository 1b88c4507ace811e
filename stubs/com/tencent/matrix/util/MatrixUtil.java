/*
 * Stand-in for Tencent Matrix (no registry serves it).
 */
package com.tencent.matrix.util;

import android.os.Looper;

public class MatrixUtil {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
