/*
 * Holds the library's context; init sets it and AppContext.context together.
 */
package com.tormelin.commonlib;

import android.app.Application;
import android.content.Context;

/**
 * The common library's context. preInit stays true until the host has finished its first setup.
 */
public class CommonLib {

    public static boolean preInit = true;
    private static Context context;

    public static void init(Application application) {
        context = application;
        AppContext.context = application;
    }

    public static void setContext(Context c) {
        // Changes only this class's context; AppContext.context keeps the application.
        context = c;
    }

    public static Context getContext() {
        // Returns null before init or setContext has run.
        return context;
    }
}
