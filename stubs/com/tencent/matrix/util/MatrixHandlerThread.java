/*
 * Stand-in for Tencent Matrix (no registry serves it): handler threads for monitors.
 */
package com.tencent.matrix.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class MatrixHandlerThread {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static HandlerThread getNewHandlerThread(String name, int priority) {
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        return thread;
    }

    public static Handler getDefaultMainHandler() {
        return MAIN;
    }
}
