/*
 * Stand-in for Tencent Matrix (no registry serves it): initMatrix starts the process-foreground
 * tracking that ProcessUILifecycleOwner reports.
 */
package com.tencent.matrix.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.matrix.lifecycle.owners.ProcessUILifecycleOwner;

public class MatrixHelper {

    public static final MatrixHelper INSTANCE = new MatrixHelper();
    private int started;
    private boolean initialized;

    public synchronized void initMatrix(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityStarted(Activity activity) {
                ProcessUILifecycleOwner.isProcessForeground = ++started > 0;
            }
            @Override public void onActivityStopped(Activity activity) {
                ProcessUILifecycleOwner.isProcessForeground = --started > 0;
            }
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }
}
