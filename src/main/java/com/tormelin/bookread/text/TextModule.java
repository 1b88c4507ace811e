/*
 * Keeps a static flag that init sets and isInitialized reports; nothing resets it.
 */
package com.tormelin.bookread.text;

/**
 * The reading module; set up once on the host path.
 */
public class TextModule {

    private static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
