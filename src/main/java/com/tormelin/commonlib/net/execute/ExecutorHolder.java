/*
 * Hands callers the shared default pool from TaskExecutors instead of each making its own
 * executor.
 */
package com.tormelin.commonlib.net.execute;

import com.tormelin.net.utils.TaskExecutors;

import java.util.concurrent.ExecutorService;

/**
 * The background executor for small I/O jobs such as cache writes: the app's default pool.
 */
public class ExecutorHolder {

    public static ExecutorService getExecutor() {
        return TaskExecutors.getDefault();
    }
}
