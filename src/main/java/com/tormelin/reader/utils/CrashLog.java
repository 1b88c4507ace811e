/*
 * Writes crash notes to the warning log under the CrashLog tag. record also sends a recoveredCrash
 * analytics event carrying the error text and its count.
 */
package com.tormelin.reader.utils;

import android.util.Log;

import com.tormelin.analytics.Analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Crash notes: logged, and a recovered crash is also reported with its count.
 */
public class CrashLog {

    public static void log(String msg) {
        Log.w("CrashLog", msg);
    }

    public static void record(Throwable e, String trace, int count) {
        log("recovered #" + count + ": " + trace);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("error", String.valueOf(e));
        data.put("count", count);
        Analytics.trackEvent("recoveredCrash", data);
    }
}
