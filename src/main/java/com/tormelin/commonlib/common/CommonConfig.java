/*
 * Holds static process settings; init fills in the package name and its version name.
 */
package com.tormelin.commonlib.common;

import android.content.Context;

/**
 * Process-wide settings of the common library.
 */
public class CommonConfig {

    /** EnvironmentChecker's flags for this device, 0 until checked. */
    public static int environmentResult;
    /**
     * The field is volatile so a write on one thread is seen by readers on other threads.
     */
    public static volatile boolean processReady;
    public static String packageName;
    public static String versionName;

    public static void init(Context context) {
        packageName = context.getPackageName();
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            // Any failure to read the package info leaves versionName empty rather than null.
            versionName = "";
        }
    }
}
