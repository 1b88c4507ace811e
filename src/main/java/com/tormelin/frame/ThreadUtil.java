/*
 * Posts a runnable to run later on the main thread, through a Handler bound to the main looper.
 */
package com.tormelin.frame;

import android.os.Handler;
import android.os.Looper;

/**
 * Work for the main thread.
 */
public class ThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
