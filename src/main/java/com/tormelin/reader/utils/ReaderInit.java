/*
 * Stores the application in AppContext.context for code that reads the shared context.
 */
package com.tormelin.reader.utils;

import android.app.Application;

import com.tormelin.commonlib.AppContext;

/**
 * The reader's own start-up: the shared application context.
 */
public class ReaderInit {

    public static void init(Application app) {
        AppContext.context = app;
    }
}
