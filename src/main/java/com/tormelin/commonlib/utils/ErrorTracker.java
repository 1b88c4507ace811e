package com.tormelin.commonlib.utils;

import android.util.Log;

/**
 * Records caught errors: logged, and kept as the last one for reports.
 */
public class ErrorTracker {

    private static volatile Throwable last;

    public static void track(Throwable t) {
        last = t;
        LogUtils.printException(t);
    }

    public static void debug(String msg) {
        if (DebugSettings.getInstance().isLogEnabled()) {
            Log.d("Reader", msg);
        }
    }

    public static Throwable getLast() {
        return last;
    }
}
