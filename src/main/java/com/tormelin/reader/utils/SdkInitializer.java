/*
 * Runs ApplicationReader.initApp(true) only when ApplicationReader marks this as the main process;
 * other processes do nothing.
 */
package com.tormelin.reader.utils;

import android.content.Context;

import com.tormelin.reader.ApplicationReader;

/**
 * Brings up the app's SDKs: in the main process, the host init of ApplicationReader (once).
 */
public class SdkInitializer {

    public static void init(Context context) {
        if (ApplicationReader.mainProcess) {
            ApplicationReader.initApp(true);
        }
    }
}
