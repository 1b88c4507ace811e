/*
 * Records uptime stamps at attach and prepare in static fields. start reports them, with its own
 * stamp, as one "hackerStart" event through HackerTasks.report. enable must come before start or
 * nothing is sent, and a phase that never ran reports 0.
 */
package com.cd.hacker;

import android.app.Application;
import android.os.SystemClock;

import com.cd.hacker.util.HackerTasks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start-up tracer: attach, prepare and start mark the phases of the process start, and once
 * enabled, start reports the time between them.
 */
public class HackerManager {

    private static volatile boolean enabled;
    private static Application application;
    private static long attachTime;
    private static long prepareTime;

    public static void enable() {
        enabled = true;
    }

    public static void attach(Application app) {
        application = app;
        attachTime = SystemClock.uptimeMillis();
    }

    public static void prepare() {
        prepareTime = SystemClock.uptimeMillis();
    }

    public static void start(Application app) {
        application = app;
        if (!enabled) {
            return;
        }
        // LinkedHashMap keeps the keys in insertion order: prepareAt, startAt, attachAt.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("prepareAt", prepareTime);
        data.put("startAt", SystemClock.uptimeMillis());
        data.put("attachAt", attachTime);
        HackerTasks.report("hackerStart", data);
    }
}
