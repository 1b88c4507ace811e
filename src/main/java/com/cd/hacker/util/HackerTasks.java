/*
 * Times start-up work and sends the results to the one Reporter given to setReporter; report drops
 * events while none is set.
 */
package com.cd.hacker.util;

import android.app.Application;
import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start-up tasks: runTasks runs a named group in order on the calling thread and reports how long
 * each took; execute runs work on the tools' own background thread.
 */
public class HackerTasks {

    public interface Reporter {
        void onReport(String id, Map<String, Object> parameter);
    }

    /**
     * A single thread, so tasks passed to execute run one at a time in the order they were
     * submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static volatile Reporter reporter;

    public static void setReporter(Application app, Reporter r) {
        reporter = r;
    }

    public static void report(String id, Map<String, Object> parameter) {
        // Reads the volatile field once, so the null check and the call use the same reporter.
        Reporter r = reporter;
        if (r != null) {
            r.onReport(id, parameter);
        }
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void runTasks(String group, Runnable... tasks) {
        Map<String, Object> times = new LinkedHashMap<>();
        for (int i = 0; i < tasks.length; i++) {
            long start = SystemClock.uptimeMillis();
            // A task that throws ends the loop, and no report is sent for the group.
            tasks[i].run();
            times.put("task" + i, SystemClock.uptimeMillis() - start);
        }
        // For three tasks the map holds task0, task1 and task2 in milliseconds, then group.
        times.put("group", group);
        report("startTasks", times);
    }
}
