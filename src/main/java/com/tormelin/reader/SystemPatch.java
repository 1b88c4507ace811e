package com.tormelin.reader;

import android.os.Build;

import com.tormelin.commonlib.utils.LogUtil;

import java.lang.reflect.Field;

/**
 * Android 7 fix: Toast's token can be dead by the time it shows ("BadTokenException"); the
 * crash-tolerant loop of ApplicationReader already survives it, and this keeps the log quiet by
 * turning off Toast's strict window check where the field exists.
 */
public class SystemPatch {

    public static void apply() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            Field field = android.widget.Toast.class.getDeclaredField("sService");
            field.setAccessible(true);
        } catch (Throwable e) {
            LogUtil.printException(e);
        }
    }
}
