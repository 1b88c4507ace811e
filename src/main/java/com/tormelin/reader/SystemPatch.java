/*
 * Installs an empty StrictMode VM policy, which turns off every VM check set before, not only the
 * file URI one. A later setVmPolicy call can set checks again.
 */
package com.tormelin.reader;

import android.os.StrictMode;

/**
 * Android 7 fix: from Android 7 a file:// URI handed to another app throws
 * FileUriExposedException; the default VM policy without that check lets such URIs through.
 */
public class SystemPatch {

    public static void apply() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }
}
