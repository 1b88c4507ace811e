/*
 * Posts, delays and cancels runnables on a Handler bound to the main looper.
 */
package com.tormelin.frame;

import android.os.Handler;
import android.os.Looper;

/**
 * Work for the main thread, now or after a delay.
 */
public class TaskExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    /**
     * Removes only pending posts of this same Runnable instance, so a caller must keep the object
     * it posted.
     */
    public static void remove(Runnable task) {
        MAIN.removeCallbacks(task);
    }
}
