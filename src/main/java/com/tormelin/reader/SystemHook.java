/*
 * Stops the finalizer watchdog daemon through reflection, on Android 7.1 and earlier only.
 */
package com.tormelin.reader;

import android.os.Build;

import com.tormelin.commonlib.utils.LogUtil;

import java.lang.reflect.Field;

/**
 * Android 7 fix: a finalizer that runs past the watchdog's limit kills the process there
 * ("FinalizerWatchdogDaemon" TimeoutException); stopping the watchdog avoids it.
 */
public class SystemHook {

    public static void install() {
        // N_MR1 is API 25, so later versions return here and keep the watchdog running.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            // Reads the daemon's static INSTANCE and calls stop(), which is declared on its
            // superclass, hence getSuperclass. Any reflection failure is logged and leaves the
            // watchdog running.
            Class<?> watchdog = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instance = watchdog.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            Object daemon = instance.get(null);
            watchdog.getSuperclass().getDeclaredMethod("stop").invoke(daemon);
        } catch (Throwable e) {
            LogUtil.printException(e);
        }
    }
}
