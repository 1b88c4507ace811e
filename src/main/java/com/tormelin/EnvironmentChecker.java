/*
 * Returns a bitmask: DEBUGGABLE when the manifest's debuggable flag is set, and EMULATOR when the
 * build fingerprint matches an emulator or Robolectric. A debuggable app on an emulator gets 3.
 */
package com.tormelin;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;

/**
 * Checks the device the app runs on; the result is a set of flags.
 */
public class EnvironmentChecker {

    public static final int DEBUGGABLE = 1;
    public static final int EMULATOR = 2;

    public static int check(Application app) {
        int result = 0;
        if ((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            result |= DEBUGGABLE;
        }
        // String.valueOf turns a null FINGERPRINT into "null", which matches none of the tests.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        if (fingerprint.startsWith("generic") || fingerprint.contains("emulator") || fingerprint.contains("robolectric")) {
            result |= EMULATOR;
        }
        return result;
    }
}
