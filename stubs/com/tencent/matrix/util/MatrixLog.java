/*
 * Stand-in for Tencent Matrix (no registry serves it): logging to logcat.
 */
package com.tencent.matrix.util;

import android.util.Log;

public class MatrixLog {

    private static volatile boolean debug;

    public static void setIsDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String tag, String format, Object... args) {
        if (debug) {
            Log.i(tag, args.length == 0 ? format : String.format(format, args));
        }
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, args.length == 0 ? format : String.format(format, args));
    }
}
