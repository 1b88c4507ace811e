/*
 * Captures the screen size, OS release and model into static fields, once, when init runs.
 */
package com.tormelin.commonlib.common;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * What the requests report about the device: screen size, OS release and model.
 */
public class AppEnvironment {

    public static int screenWidth;
    public static int screenHeight;
    public static String osVersion;
    public static String model;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The sizes are taken from the display metrics at init, so a later rotation does not
        // update them; before init they are 0.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        osVersion = Build.VERSION.RELEASE;
        model = Build.MODEL;
    }
}
