/*
 * Thin static wrappers that send a message to Logcat at info level (log) or error level (e).
 */
package com.tormelin.control.util;

import android.util.Log;

public class Logger {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
