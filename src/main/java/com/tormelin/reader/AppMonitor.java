/*
 * Sends an appStart analytics event whose uptime value is the milliseconds from process start to
 * this call, so the figure depends on when start runs.
 */
package com.tormelin.reader;

import android.app.Application;
import android.os.SystemClock;

import com.tormelin.analytics.Analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports how long the application took to create.
 */
public class AppMonitor {

    public static void start(Application app) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uptime", SystemClock.uptimeMillis() - android.os.Process.getStartUptimeMillis());
        Analytics.trackEvent("appStart", data);
    }
}
