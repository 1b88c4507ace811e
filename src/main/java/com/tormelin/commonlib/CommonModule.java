/*
 * Starts the common library and holds back tasks until onAppReady marks the app ready.
 */
package com.tormelin.commonlib;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Start-up of the common module: init at process start, then the tasks waiting for onAppReady.
 */
public class CommonModule {

    private static final List<Runnable> READY_TASKS = new ArrayList<>();
    private static boolean ready;

    public static void init(Application application) {
        CommonLib.init(application);
    }

    public static synchronized void runWhenAppReady(Runnable task) {
        if (ready) {
            // Once the app is ready, the task runs at once on the caller's thread.
            task.run();
        } else {
            READY_TASKS.add(task);
        }
    }

    public static void onAppReady() {
        List<Runnable> tasks;
        synchronized (CommonModule.class) {
            ready = true;
            // The queued tasks are copied and cleared under the lock, then run outside it in the
            // order they were added; a second onAppReady finds nothing left to run.
            tasks = new ArrayList<>(READY_TASKS);
            READY_TASKS.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
