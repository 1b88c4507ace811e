/*
 * Returns this process's name; Application.getProcessName needs API level 28.
 */
package com.tormelin.commonlib.utils;

import android.app.Application;

public class ProcessUtil {

    public static String getProcessName() {
        return Application.getProcessName();
    }
}
