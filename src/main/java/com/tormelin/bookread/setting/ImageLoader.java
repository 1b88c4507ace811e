/*
 * Runs image decoding on a thread pool and delivers results on the main thread, dropping any
 * result whose param has since been given another key. LATEST records the newest key for each
 * param. submit registers that key and resets the param, then checks the key again before decoding
 * and again before delivery. cancel and release empty LATEST, so pending results are discarded.
 */
package com.tormelin.bookread.setting;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

import q0.ThreadPools;

/**
 * Decodes images off the main thread for views that are reused: the latest task of a view wins.
 */
public class ImageLoader {

    /**
     * Weak keys let a param that is no longer referenced drop out without a cancel; all access is
     * synchronized on the map.
     */
    private static final Map<Object, String> LATEST = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A decoding of the image at key for param (e.g. the ImageView that shows it). */
    public abstract static class DecodeTask<P, Q> {
        final String key;
        final P param;

        public DecodeTask(String key, P param) {
            this.key = key;
            this.param = param;
        }

        public abstract Bitmap decode(P param, String path);

        public abstract void onLoaded(P param, String path, Bitmap bitmap);

        /** Before the decoding: param no longer shows its earlier image. */
        protected void onReset(P param, String uniqueKey) {
        }
    }

    public static <P> void submit(DecodeTask<P, ?> task) {
        synchronized (LATEST) {
            LATEST.put(task.param, task.key);
        }
        task.onReset(task.param, task.key);
        ThreadPools.getExecutor().execute(() -> {
            // A task that has already been replaced skips decoding and carries null.
            Bitmap bitmap = isLatest(task) ? task.decode(task.param, task.key) : null;
            MAIN.post(() -> {
                // The key is checked again on the main thread, since a newer submit or a cancel
                // may have arrived during decoding.
                if (isLatest(task)) {
                    task.onLoaded(task.param, task.key, bitmap);
                }
            });
        });
    }

    private static boolean isLatest(DecodeTask<?, ?> task) {
        synchronized (LATEST) {
            // Keys are compared as strings, so resubmitting the same key for a param leaves both
            // tasks current.
            return task.key.equals(LATEST.get(task.param));
        }
    }

    /** Drops param's pending task; its image is not shown. */
    public static void cancel(Object param) {
        synchronized (LATEST) {
            LATEST.remove(param);
        }
    }

    /** Drops the pending tasks; their images are not shown. */
    public static void release() {
        synchronized (LATEST) {
            LATEST.clear();
        }
    }
}
