/*
 * Reports Thread.activeCount for the current thread's group, returning -1 when that count is not
 * positive or the call throws.
 */
package com.tormelin.control.monitor;

/**
 * 线程监控器
 * 监控应用线程 总数
 */
public class ThreadMonitor {
    private static final String TAG = "ThreadMonitor";

    public int getThreadCount() {
        try {
            int threadCount = Thread.activeCount();
            if (threadCount > 0) {
                return threadCount;
            }
        } catch (Throwable e) {
        }
        return -1;
    }
}
