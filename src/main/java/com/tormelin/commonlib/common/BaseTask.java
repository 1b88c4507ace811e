/*
 * Each show() call runs load again on a pool thread and posts the result to the main looper.
 */
package com.tormelin.commonlib.common;

import android.os.Handler;
import android.os.Looper;

import q0.ThreadPools;

/**
 * Work that shows what it loads: show() runs load() on the app's pool, then onLoaded on the main
 * thread.
 */
public abstract class BaseTask<T> {

    protected abstract T load();

    protected abstract void onLoaded(T result);

    public void show() {
        ThreadPools.getExecutor().execute(() -> {
            T result = load();
            // If load throws, nothing is posted and onLoaded never runs.
            new Handler(Looper.getMainLooper()).post(() -> onLoaded(result));
        });
    }
}
