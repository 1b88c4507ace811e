/*
 * Holds one shared priority level that any thread can read and write through a volatile field.
 */
package com.tormelin.common.executor;

/**
 * The priority level that new pull tasks get.
 */
public class ThreadPriorityConfig {

    private static final ThreadPriorityConfig INSTANCE = new ThreadPriorityConfig();
    /**
     * Starts at Thread.NORM_PRIORITY (5); setPriority accepts any int without a range check.
     */
    private volatile int priority = Thread.NORM_PRIORITY;

    public static ThreadPriorityConfig getInstance() {
        return INSTANCE;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
