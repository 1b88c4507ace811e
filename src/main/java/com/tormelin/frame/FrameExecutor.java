/*
 * Runs work either on the shared four-thread pool from TaskExecutors, or on the main thread after
 * a delay. The delayed work is skipped if the given activity has been destroyed by then.
 */
package com.tormelin.frame;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tormelin.commonlib.common.ActivityUtils;
import com.tormelin.net.utils.TaskExecutors;

/**
 * Background work, and main-thread work delayed for an activity.
 */
public class FrameExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        TaskExecutors.getDefault().execute(task);
    }

    /** Runs the task on the main thread after delayMs, unless the activity is gone by then. */
    public static void postDelayed(Activity activity, Runnable task, int delayMs) {
        // The destroyed check happens when the task is due, not when it is posted, and until then
        // the queued runnable holds a reference to the activity.
        MAIN.postDelayed(() -> {
            if (!ActivityUtils.isDestroyed(activity)) {
                task.run();
            }
        }, delayMs);
    }
}
