/*
 * Shares one pool of four threads across callers; tasks beyond four wait in the pool's unbounded
 * queue.
 */
package com.tormelin.net.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutors {

    private static final ExecutorService DEFAULT = Executors.newFixedThreadPool(4);

    public static ExecutorService getDefault() {
        return DEFAULT;
    }
}
