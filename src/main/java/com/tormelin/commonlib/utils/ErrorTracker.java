/*
 * Exceptions always go to the error log; debug text is logged only when logging is enabled.
 */
package com.tormelin.commonlib.utils;

import android.util.Log;

/**
 * Records caught errors in the log.
 */
public class ErrorTracker {

    public static void track(Throwable t) {
        LogUtils.printException(t);
    }

    public static void debug(String msg) {
        if (DebugSettings.getInstance().isLogEnabled()) {
            Log.d("Reader", msg);
        }
    }
}
