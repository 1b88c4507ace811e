/*
 * Info messages are logged under tag Reader only when isLogEnabled is true; exceptions go to
 * LogUtils in every case.
 */
package com.tormelin.commonlib.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "Reader";

    public static void printException(Throwable t) {
        LogUtils.printException(t);
    }

    public static void info(String msg) {
        if (DebugSettings.getInstance().isLogEnabled()) {
            Log.i(TAG, msg);
        }
    }
}
