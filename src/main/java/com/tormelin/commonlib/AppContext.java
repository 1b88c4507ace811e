/*
 * Holds a static application context and debug flag for code that has no context; CommonLib.init
 * sets the context.
 */
package com.tormelin.commonlib;

import android.content.Context;

/**
 * The application context, for code that has none at hand.
 */
public class AppContext {

    public static Context context;

    /** A debug build; the shipped build leaves it off. */
    public static boolean DEBUG;
}
