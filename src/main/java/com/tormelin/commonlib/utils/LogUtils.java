/*
 * Every exception method ends in printException, which writes the full stack trace at error level
 * under tag Reader, whatever the debug settings.
 */
package com.tormelin.commonlib.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "Reader";

    public static void logException(Throwable t) {
        printException(t);
    }

    public static void log(Throwable t) {
        printException(t);
    }

    public static void logError(Throwable t) {
        printException(t);
    }

    public static void printStackTrace(Throwable t) {
        printException(t);
    }

    public static void printException(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }
}
