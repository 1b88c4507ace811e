/*
 * Stand-in for Tencent Matrix (no registry serves it): times each message of the main looper
 * through its message-logging printer and tells the listeners (message id = Message.what).
 */
package com.tencent.matrix.trace.core;

import android.os.Looper;
import android.os.SystemClock;

import com.tencent.matrix.trace.data.StackTraceData;
import com.tencent.matrix.trace.listeners.IMessageListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageOp {

    private static final List<IMessageListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static long startUptime;
    private static long startCpu;
    private static long maxTime;

    public static synchronized void addListener(IMessageListener listener) {
        if (LISTENERS.isEmpty()) {
            Looper.getMainLooper().setMessageLogging(MessageOp::onLog);
        }
        LISTENERS.add(listener);
    }

    private static void onLog(String line) {
        if (line.startsWith(">>>>>")) {
            startUptime = SystemClock.uptimeMillis();
            startCpu = SystemClock.currentThreadTimeMillis();
        } else if (line.startsWith("<<<<<") && startUptime > 0) {
            long duration = SystemClock.uptimeMillis() - startUptime;
            long cpuTime = SystemClock.currentThreadTimeMillis() - startCpu;
            maxTime = Math.max(maxTime, duration);
            int what = 0;
            try {
                what = Integer.parseInt(line.substring(line.lastIndexOf(": ") + 2).trim());
            } catch (RuntimeException ignored) {
            }
            List<StackTraceData> stacks = Collections.emptyList();
            for (IMessageListener listener : LISTENERS) {
                listener.onMessage(null, what, duration, cpuTime, duration, maxTime, stacks);
            }
        }
    }
}
