/*
 * Stand-in for Tencent Matrix (no registry serves it): a one-line description of the app.
 */
package com.tencent.matrix.trace.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppUtil {

    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static String getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getPackageName() + "|" + info.versionName + "|" + info.getLongVersionCode() + (debug ? "|debug" : "");
        } catch (Exception e) {
            return context.getPackageName();
        }
    }
}
