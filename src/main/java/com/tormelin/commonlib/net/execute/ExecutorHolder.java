package com.tormelin.commonlib.net.execute;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background executor for small I/O jobs such as cache writes.
 */
public class ExecutorHolder {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
