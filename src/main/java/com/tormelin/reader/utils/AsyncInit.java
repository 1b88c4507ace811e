/*
 * Runs CommonConfig's init with the application; there are no other start-up steps here.
 */
package com.tormelin.reader.utils;

import android.app.Application;

import com.tormelin.commonlib.common.CommonConfig;

/**
 * Start-up work that can run off the main thread.
 */
public class AsyncInit {

    public static void run(Application app) {
        CommonConfig.init(app);
    }
}
