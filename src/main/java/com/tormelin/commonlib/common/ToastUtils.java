/*
 * Shows short toasts on AppContext.context; call it from the main thread or another thread that
 * has a Looper.
 */
package com.tormelin.commonlib.common;

import android.widget.Toast;

import com.tormelin.commonlib.AppContext;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void show(int resId) {
        show(AppContext.context.getString(resId));
    }

    public static void show(String message) {
        Toast.makeText(AppContext.context, message, Toast.LENGTH_SHORT).show();
    }
}
